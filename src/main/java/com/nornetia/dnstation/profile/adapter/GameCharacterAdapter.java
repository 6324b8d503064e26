/*
 * Lists games and, in each row, builds one check box per character of that game from the list
 * loadCharacters fetches. The boxes share the adapter's selection fields through
 * CharacterCheckListener: checking a box records its ids and row and unchecks the previous box,
 * while unchecking the current box resets everything to -1. The character answer redraws all rows.
 */
package com.nornetia.dnstation.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.profile.model.CharacterModel;
import com.nornetia.dnstation.profile.model.GameModel;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The games, each with the signed-in user's characters in it as check boxes. One checked character
 * is the selection (-1 = none): its ids, its game row (selectedServerIndex) and its place in that row
 * (selectedRoleIndex).
 */
public class GameCharacterAdapter extends ArrayAdapter<GameModel> {
    /**
     * The box currently checked; the listener reads it to uncheck it when another box is chosen.
     */
    public CheckBox selectedCheckBox;
    /**
     * characterId and gameId first hold the bound character from loadCharacters and then follow
     * the selection; getView checks the box matching both.
     */
    public long characterId = -1;
    public int partitionId = -1;
    public int worldId = -1;
    public long gameId = -1;
    /**
     * The selected* fields change only in CharacterCheckListener, including when getView checks
     * the bound box.
     */
    public long selectedCharacterId = -1;
    public int selectedServerIndex = -1;
    public int selectedRoleIndex = -1;
    public long selectedGameId = -1;

    final Context context;
    /**
     * Characters of every game in one list; getView filters them by GameId for each row.
     */
    final List<CharacterModel> characters = new ArrayList<CharacterModel>();

    public GameCharacterAdapter(Context context, int resource, List<GameModel> games) {
        super(context, resource, games);
        this.context = context;
    }

    /** Loads the user's characters of all games (/api/GameInfo/GetCharacters); the bound one (IsBind 1) starts checked. */
    public void loadCharacters() {
        HttpClient.get(context, ApiUrls.getUrl(context, "/api/GameInfo/GetCharacters"), null,
                new TypeToken<BaseModel<List<CharacterModel>>>() {}.getType(),
                new Response.Listener<BaseModel<List<CharacterModel>>>() {
                    @Override
                    public void onResponse(BaseModel<List<CharacterModel>> model) {
                        if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
                            characters.clear();
                            characters.addAll(model.ReturnObject);
                            for (CharacterModel c : characters) {
                                // If several come back with IsBind 1, the last one wins.
                                if (c.IsBind == 1) {
                                    characterId = c.CharacterId;
                                    gameId = c.GameId;
                                }
                            }
                            // A failed or null answer changes nothing; this request has no error
                            // listener and no dialog.
                            notifyDataSetChanged();
                        }
                    }
                }, null, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dn_game_character_list_item, parent, false);
        GameModel game = getItem(position);
        ((TextView) row.findViewById(R.id.game_name_tv)).setText(game.Name);
        ImageLoader.getInstance().displayImage(game.Logo, (ImageView) row.findViewById(R.id.game_logo_iv),
                ImageOptions.getDefaultOptions());
        LinearLayout list = (LinearLayout) row.findViewById(R.id.character_list_ll);
        // Recycled rows keep their old boxes, so they are removed before this game's boxes are
        // added.
        list.removeAllViews();
        // Counts only this game's characters: with characters [c1 in A, c2 in B, c3 in A], row A
        // gives c1 role 0 and c3 role 1.
        int role = 0;
        for (CharacterModel c : characters) {
            if (c.GameId != game.GameId) {
                continue;
            }
            CheckBox box = new CheckBox(context);
            box.setText(c.PartitionName + " " + c.WorldName + "  " + c.CharacterName + "  Lv." + c.Level);
            // The listener is attached before setChecked, so checking the bound box also runs it
            // and records the bound character as the selection.
            box.setOnCheckedChangeListener(new CharacterCheckListener(c, position, role++));
            if (c.CharacterId == characterId && c.GameId == gameId) {
                box.setChecked(true);
            }
            list.addView(box);
        }
        return row;
    }

    /**
     * One per box, holding the character, its row position (server) and its place in that row
     * (role).
     */
    class CharacterCheckListener implements CompoundButton.OnCheckedChangeListener {
        final CharacterModel character;
        final int server;
        final int role;

        CharacterCheckListener(CharacterModel character, int server, int role) {
            this.character = character;
            this.server = server;
            this.role = role;
        }

        @Override
        public void onCheckedChanged(CompoundButton box, boolean checked) {
            if (checked) {
                // selectedCheckBox is replaced before the old box is unchecked, so the old box's
                // listener sees it is no longer the selection and clears nothing.
                CheckBox old = selectedCheckBox;
                selectedCheckBox = (CheckBox) box;
                characterId = selectedCharacterId = character.CharacterId;
                gameId = selectedGameId = character.GameId;
                partitionId = character.PartitionId;
                worldId = character.WorldId;
                selectedServerIndex = server;
                selectedRoleIndex = role;
                if (old != null && old != box) {
                    old.setChecked(false);
                }
            } else if (box == selectedCheckBox) {
                // Only unchecking the current box reaches here; the chained assignments then reset
                // all ids and indexes to -1, the no-selection value.
                selectedCheckBox = null;
                characterId = selectedCharacterId = gameId = selectedGameId = -1;
                partitionId = worldId = selectedServerIndex = selectedRoleIndex = -1;
            }
        }
    }
}
