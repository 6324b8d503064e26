/*
 * Fills a category article list from the local cache when CacheLoadTask reports a result. It picks
 * which cached format to parse by comparing the owner's active responseListener with
 * hotSortListener and timeSortListener. It fills the list only while that list is still at its
 * start (page 1, or lastTimestamp 0). Items are appended and the page or timestamp cursor advanced
 * just as the network callbacks do. Afterwards the adapter is refreshed and the loading dialog
 * dismissed, whatever the outcome.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.Gson;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.nornetia.dnstation.dynamic.model.db.DBArticleCache;
import com.nornetia.dnstation.treasure.adapter.ListAppender;
import com.quararex.dna.model2.BaseModel;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

class CachedArticleListCallback implements CacheLoadTask.CacheLoadListener
{

    final TreasureMainFragment.CategoryArticleList owner;
    CachedArticleListCallback(TreasureMainFragment.CategoryArticleList categoryarticlelist)
    {
        owner = categoryarticlelist;
    }

    @Override
    public void onResult(ResultObject resultobject)
    {
        owner.listView.onRefreshComplete();
        // A null entry skips all parsing, but the adapter refresh and dialog dismissal below still
        // run.
        DBArticleCache dbarticlecache = (DBArticleCache)resultobject.getData();
        if (dbarticlecache != null)
            try
            {
                // cached first page of the paged list
                if (owner.responseListener == owner.hotSortListener && owner.page == 1)
                {
                    // Page-numbered branch: the content is parsed as BaseModel<List<BaseArticle>>,
                    // the shape the page callback writes, and only while page is still 1, so a
                    // list that already loaded a page is not refilled.
                    Type type1 = (new CachedArticleListTypeToken(this)).getType();
                    BaseModel basemodel1 = (BaseModel)(new Gson()).fromJson(dbarticlecache.content, type1);
                    // Items are used only for ReturnCode 0 and a non-empty list; a null parse
                    // result throws here and ends in the catch below.
                    if (basemodel1.ReturnCode == 0 && basemodel1.ReturnObject != null && ((List)basemodel1.ReturnObject).size() > 0)
                    {
                        if (owner.fragment.styleCodeOf(owner.categoryCode.intValue()) == 2)
                        {
                            ((ListAppender)owner.adapter).append((List)basemodel1.ReturnObject);
                        } else
                        {
                            owner.items.addAll((Collection)basemodel1.ReturnObject);
                        }
                        // Page goes from 1 to 2, as after a network load, and a short cached page
                        // sets the loading flag.
                        owner.page = 1 + owner.page;
                        if (((List)basemodel1.ReturnObject).size() < owner.pageSize)
                            owner.loading = true;
                    }
                }
                // cached newest page of the timestamp-based list
                if (owner.responseListener == owner.timeSortListener && owner.lastTimestamp == 0L)
                {
                    // Timestamp branch: parsed as BaseModel<BaseArticleList>, the shape the
                    // timestamp callback caches, and only while lastTimestamp is still 0.
                    Type type = (new CachedArticleListPageTypeToken(this)).getType();
                    BaseModel basemodel = (BaseModel)(new Gson()).fromJson(dbarticlecache.content, type);
                    if (basemodel != null && basemodel.ReturnCode == 0 && basemodel.ReturnObject != null && ((BaseArticleList)basemodel.ReturnObject).list != null && ((BaseArticleList)basemodel.ReturnObject).list.size() > 0)
                    {
                        if (owner.fragment.styleCodeOf(owner.categoryCode.intValue()) == 2)
                        {
                            ((ListAppender)owner.adapter).append(((BaseArticleList)basemodel.ReturnObject).list);
                        } else
                        {
                            owner.items.addAll(((BaseArticleList)basemodel.ReturnObject).list);
                        }
                        // The cached ts becomes the cursor, so this branch does not run again for
                        // the list unless that ts is itself 0.
                        owner.lastTimestamp = ((BaseArticleList)basemodel.ReturnObject).ts;
                        if (((BaseArticleList)basemodel.ReturnObject).list.size() < owner.pageSize)
                        {
                            owner.loading = true;
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                // Malformed JSON, or content in the other format, is only logged; the adapter
                // refresh and dialog dismissal below still run.
                exception.printStackTrace();
            }
        // Runs whether or not the cache held usable data, so the list is redrawn, possibly empty,
        // in every case.
        owner.adapter.notifyDataSetChanged();
        if (owner.fragment.loadingDialog.isShowing())
            owner.fragment.loadingDialog.dismiss();
        return;
    }
}
