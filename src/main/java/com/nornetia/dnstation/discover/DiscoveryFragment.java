/*
 * Builds the discovery tab: a pull-to-refresh page showing the signed-in user's bound game
 * character, a set of fixed entry tiles and a server-supplied list of web tabs. onCreateView wires
 * the views, sets the logged-in or logged-out layout, then starts two HTTP requests whose listener
 * classes write back into the fields character and webTabs and call updateCharacterView or
 * updateTabsVisibility. A login broadcast receiver lives from onCreate to onDestroy. A floating
 * helper menu is made per view and shown or hidden with the user-visible hint.
 */
package com.nornetia.dnstation.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.adapter.WebTabAdapter;
import com.nornetia.dnstation.profile.model.CharacterModel;
import com.nornetia.dnstation.discover.model.BaseWebTab;
import com.nornetia.dnstation.dynamic.FriendListActivity;
import com.nornetia.dnstation.main.BaseFragment;
import com.nornetia.dnstation.widgets.FloatMenu;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utility.BuilderIntent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Request code for the character picker, started from the bind tip or the title button;
	 * onActivityResult matches on it to read the chosen character back.
	 */
	public static final int REQUEST_CHARACTER_BIND = 1;

    private View rootView;
    
    /**
     * Package-visible so the character listeners can end the pull-to-refresh animation when a
     * request finishes.
     */
    PullToRefreshScrollView refreshScrollView;
    
    private ImageView avatarImage;
    
    private TextView partAreaText;
    
    private TextView roleNameText;
    
    private TextView roleLevelText;
    
    private TextView roleMoneyText;
    
    private TextView roleScoreText;

    private View noLoginLayout;
    
    private ImageView loginActionImage;
    
    private View hasLoginLayout;
    
    private View localTabsLayout;
    
    private ImageView jobBgImage;

    private ImageView bindTipImage;
    
    private View extraRoleInfoLayout;
    
    private ListView webTabList;

    private FloatMenu loadingHelper;
    
    /**
     * Filled in place by WebTabsResponseListener (cleared, then appended) rather than replaced,
     * and handed to webTabAdapter in onCreateView; an empty list makes updateTabsVisibility show
     * the local tiles instead.
     */
    List<BaseWebTab> webTabs = new ArrayList<BaseWebTab>();

    WebTabAdapter webTabAdapter;
    
    /**
     * Bound character from the last successful load or picker result; null means none is bound,
     * and updateCharacterView then shows the bind tip.
     */
    CharacterModel character;
    
    /**
     * Created with the fragment so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);
	
	/**
	 * Shared by every job background load; on completion it stretches the image view to screen
	 * width at the bitmap's aspect ratio.
	 */
	SimpleImageLoadingListener jobBgImageListener = new JobBgImageLoadingListener(this);

    public static DiscoveryFragment newInstance(int index) {
        return new DiscoveryFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Registered for the fragment's whole life, paired with the unregister in onDestroy;
    	// LoginStatusReceiver reacts only to the first of these two actions.
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
    	intentFilter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
    	context.registerReceiver(loginStatusReceiver, intentFilter);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	context.unregisterReceiver(loginStatusReceiver);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// Only a successful return from the character picker is handled; a null character extra
    	// keeps the current character and leaves the view as it is.
    	if(resultCode == Activity.RESULT_OK) {
    		if(requestCode == REQUEST_CHARACTER_BIND) {
    			CharacterModel character = (CharacterModel)intent.getSerializableExtra("character");
    			if(character != null) {
    				this.character = character;
    				updateCharacterView();
    			}
    		}
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discovery_main_layout2, null);
        initViews();
        
        // Order matters: initViews must run first because the calls below write to the views it
        // looks up, and webTabAdapter is set before loadWebTabs because WebTabsResponseListener
        // calls notifyDataSetChanged on it.
        updateLoginState();
        
        loadBindingCharacter();
        
        webTabAdapter = new WebTabAdapter(context, webTabs);
        webTabList.setAdapter(webTabAdapter);
        
        loadWebTabs();
        
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// A new helper is made for each view and attached to the activity window; it is shown at
    	// once only when this fragment is the visible page, otherwise setUserVisibleHint shows it
    	// later.
    	loadingHelper = new FloatMenu(context, null, null, new SearchToastListener(this));
		loadingHelper.attachToWindow();
		
		if(loadingHelper != null && getUserVisibleHint()) {
			if(loadingHelper.isShowing()) return;
			loadingHelper.show();
		}
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The helper sits on the activity's window, so it leaves with this view; the next view
		// makes a new one.
		loadingHelper.detachFromWindow();
		loadingHelper = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The helper exists only between onViewCreated and onDestroyView; visibility changes
		// outside that window are skipped here and covered by onViewCreated's own check.
		if(loadingHelper != null) {
			if(isVisibleToUser) {
				loadingHelper.show();
			} else {
				loadingHelper.hide();
			}
		}
	}

    private void initViews() {
    	
    	initTitleBar(rootView);
    	
    	refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pulltorefresh_sv);
    	// Pulling down reloads the bound character when logged in, else opens the login screen.
    	refreshScrollView.setOnRefreshListener(new DiscoveryRefreshListener(this));
        
        avatarImage = (ImageView) rootView.findViewById(R.id.avatar);
        
        partAreaText = (TextView) rootView.findViewById(R.id.part_area_tv);
        roleNameText = (TextView) rootView.findViewById(R.id.role_name_tv);
        roleLevelText = (TextView) rootView.findViewById(R.id.role_level_tv);
        roleMoneyText = (TextView) rootView.findViewById(R.id.role_money_tv);
        roleScoreText = (TextView) rootView.findViewById(R.id.role_score_tv);
        

        noLoginLayout = rootView.findViewById(R.id.no_login_rl);
        loginActionImage = (ImageView) rootView.findViewById(R.id.login_action_iv);
        loginActionImage.setOnClickListener(this);

        hasLoginLayout = rootView.findViewById(R.id.has_login_rl);
        hasLoginLayout.setOnClickListener(this);
        
        localTabsLayout = rootView.findViewById(R.id.local_tabs_ll);
        jobBgImage = (ImageView) rootView.findViewById(R.id.job_bg_iv);
        // Loaded through the shared listener, which resizes jobBgImage to screen width;
        // updateCharacterView loads it again for each character state.
        ImageLoader.getInstance().displayImage("drawable://", jobBgImage, jobBgImageListener);

        bindTipImage = (ImageView) rootView.findViewById(R.id.bind_tip_iv);
        
        extraRoleInfoLayout = rootView.findViewById(R.id.extra_roleinfo_rl);

        webTabList = (ListView) rootView.findViewById(R.id.web_tab_list_lv);
        // Item clicks use the item id as the index into webTabs.
        webTabList.setOnItemClickListener(new WebTabItemClickListener(this));

        // These four tiles are told apart in onClick by view id.
        rootView.findViewById(R.id.ranking_rl).setOnClickListener(this);
        rootView.findViewById(R.id.shake_rl).setOnClickListener(this);
        rootView.findViewById(R.id.nearby_rl).setOnClickListener(this);
        rootView.findViewById(R.id.search_rl).setOnClickListener(this);
    }
    
    /**
     * Switches between the logged-in and logged-out layouts; the inherited titleView and
     * titleButton are null-checked, but the layouts from initViews are not, so this must run after
     * initViews.
     */
    final void updateLoginState() {
    	if (NetworkUtils.isLoggedIn(context)) {
    		if(titleView != null) {
	        	titleView.setVisibility(View.VISIBLE);
	        	titleView.setText(context.getString(R.string.tab_treasure_label));
    		}
    		
    		if(titleButton != null) {
		        titleButton.setVisibility(View.VISIBLE);
		        // A new listener is set on each call, replacing the earlier one; it opens the
		        // character picker under REQUEST_CHARACTER_BIND.
		        titleButton.setOnClickListener(new BindCharacterClickListener(this));
    		}
    		
            noLoginLayout.setVisibility(View.GONE);
            hasLoginLayout.setVisibility(View.VISIBLE);
            
            setLoginTabsVisible(true);
            
            // Pull-to-refresh is enabled only while logged in and disabled in the other branch.
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
        	if(titleView != null) {
        		titleView.setVisibility(View.GONE);
        	}
        	
        	if(titleButton != null) {
                titleButton.setVisibility(View.GONE);
    		}
        	
            noLoginLayout.setVisibility(View.VISIBLE);
            hasLoginLayout.setVisibility(View.GONE);
            
            // Also hides the bind tip, so a logged-out user sees no bind prompt.
            hideCharacterContent();
            
            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
    
    /**
     * Renders character, or the bind prompt when it is null; called after every character
     * response, character error and picker result.
     */
    final void updateCharacterView() {
    	if(character != null) {
            bindTipImage.setVisibility(View.GONE);
            // Joins PartitionName and WorldName with a space, skipping blank or whitespace-only
            // parts: "East" and "Ring 3" give "East Ring 3", a blank partition gives " Ring 3"
            // with a leading space, and both blank give an empty string.
            StringBuffer areaInfo = new StringBuffer();
            if(character.PartitionName != null && !"".equals(character.PartitionName.trim())) {
            	areaInfo.append(character.PartitionName);
            }
            if(character.WorldName != null && !"".equals(character.WorldName.trim())) {
            	areaInfo.append(" " + character.WorldName);
            }
            partAreaText.setVisibility(View.VISIBLE);
            partAreaText.setText(areaInfo.toString());
            // A blank name sets the no-binding label text but does not change the row's
            // visibility.
            if(character.CharacterName != null && !"".equals(character.CharacterName.trim())) {
            	roleNameText.setVisibility(View.VISIBLE);
            	roleNameText.setText("绑定角色: " + character.CharacterName);
            } else {
            	roleNameText.setText(context.getString(R.string.discovery_no_binding_character_label));
            }
            extraRoleInfoLayout.setVisibility(View.GONE);
            
            if(character.JobCode == 1) {
            	
            } else if(character.JobCode == 2) {
            	
            } else if(character.JobCode == 3) {
            	
            } else if(character.JobCode == 0) {
            	
            }
            
            ImageLoader.getInstance().displayImage("drawable://", jobBgImage, jobBgImageListener);
        } else {
        	partAreaText.setVisibility(View.GONE);
            extraRoleInfoLayout.setVisibility(View.GONE);
            roleNameText.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("drawable://", jobBgImage, jobBgImageListener);
            // With no character the bind tip is shown and made clickable; onClick routes it to the
            // character picker.
            bindTipImage.setVisibility(View.VISIBLE);
            bindTipImage.setOnClickListener(this);
        }
    }
    
    /**
     * A null or empty tab list falls back to the built-in tiles; any tabs replace them with the
     * list.
     */
    final void updateTabsVisibility() {
    	if(webTabs == null || webTabs.size() == 0) {
	        localTabsLayout.setVisibility(View.VISIBLE);
	        webTabList.setVisibility(View.GONE);
        } else {
	        localTabsLayout.setVisibility(View.GONE);
	        webTabList.setVisibility(View.VISIBLE);
        }
    }
    
	@Override
	public void onClick(View v) {
		// Each case maps a clicked view id to a screen; these tiles match the local web tab codes
		// handled in WebTabItemClickListener.
		switch (v.getId()) {
		case R.id.login_action_iv:
			showLoginRequired();
			break;
		case R.id.has_login_rl: {
			Intent intent = new Intent(context, CharacterDetailActivity.class);
			// character may be null here; it is passed as the extra either way.
			intent.putExtra("character", character);
			startActivity(intent);
			break;
		}
		case R.id.bind_tip_iv:
			startActivityForResult(new Intent(context, com.nornetia.dnstation.profile.GameCharacterActivity.class), REQUEST_CHARACTER_BIND);
			break;
		case R.id.ranking_rl: {
			startActivity(new Intent(context, RankingListActivity.class));
			break;
		}
		case R.id.shake_rl: {
			// Shake needs a signed-in user; the other tiles open directly.
			if (NetworkUtils.isLoggedIn(context)) {
				startActivity(new Intent(context, ShakeActivity.class));
			} else {
				showLoginRequired();
			}
			break;
		}
		case R.id.nearby_rl:
			startActivity(new Intent(context, NearByFriendListActivity.class));
			break;
		case R.id.search_rl:
			// Opens the friend list with from set to 6, the same extra that local web tab code "4"
			// uses.
			new BuilderIntent(context, FriendListActivity.class).putExtra("from", 6).start();
			break;
		}
	}

	final void showLoginRequired() {
		NetworkUtils.startLoginActivity(getActivity(), null);
	}

	/** The tab that needs a signed-in user (shake). */
	final void setLoginTabsVisible(boolean visible) {
		rootView.findViewById(R.id.shake_rl).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Logged out: no area, role, extra info or bind tip. */
	final void hideCharacterContent() {
		partAreaText.setVisibility(View.GONE);
		roleNameText.setVisibility(View.GONE);
		extraRoleInfoLayout.setVisibility(View.GONE);
		bindTipImage.setVisibility(View.GONE);
	}
    
    public void loadBindingCharacter() {
    	// Fetches the bound character; CharacterResponseListener dismisses the loading dialog and
    	// stores the result, while CharacterErrorListener only ends the refresh and redraws with
    	// the current character.
    	String url = ApiUrls.getUrl(context, "/api/User/GetBindingCharacter");

    	if(loadingDialog != null) {
    		loadingDialog.show();
    	}
    	// The TypeToken subclass captures BaseModel<CharacterModel> so HttpClient gets the full
    	// generic type to parse the response into.
    	Type type = new CharacterTypeToken(this).getType();
    	
    	HttpClient.get(context, url, null, type, 
			new CharacterResponseListener(this), 
			new CharacterErrorListener(this), 
			loadingDialog);
    }
    
    public void loadWebTabs() {
    	String url = ApiUrls.getUrl(context, "/api/Discovery/GetWebTabs");

    	// Loads the server's web tab list; success replaces webTabs, and both outcomes end in
    	// updateTabsVisibility.
    	Type type = new WebTabListTypeToken(this).getType();
    	
    	HttpClient.get(context, url, null, type, 
			new WebTabsResponseListener(this), 
			new WebTabsErrorListener(this), 
			loadingDialog);
    }
}
