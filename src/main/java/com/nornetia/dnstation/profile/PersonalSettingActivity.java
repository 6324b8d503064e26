/*
 * Shows one profile field and edits it in a dialog. onCreate picks the field and requests the
 * profile; applyUserInfo puts that field's value on screen and opens the editor the first time;
 * showEditor builds a text box or a radio group; reloadSettings posts an edited copy to
 * /api/User/UpdateUserInfo. None of the last three acts until userInfo is set.
 */
package com.nornetia.dnstation.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.b.a.a.b;
import com.google.gson.Gson;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.DateTimeUtils;

/**
 * Edits one field of the signed-in user's profile ("default_edit": 1 avatar (shown only), 2 nickname,
 * 3 province, 4 city, 5 birthday, 6 gender, 7 star sign) and saves the profile on the server.
 */
public class PersonalSettingActivity extends BaseActivity {
    /**
     * Indexed by editType; slot 0 is a placeholder so the codes 1 to 7 index directly.
     */
    static final int[] LABELS = {0, R.string.dn_detail_avatar_label, R.string.dn_detail_username_label, R.string.dn_detail_province_label,
            R.string.dn_detail_city_label, R.string.dn_detail_birthday_label, R.string.dn_detail_sex_label, R.string.dn_detail_astro_label};

    /**
     * Reset to false, and originalText recaptured, each time the editor opens.
     */
    boolean saved;
    TextView settingValueView;
    String originalText;
    b dialog;
    UserInfo userInfo;
    int editType;
    /**
     * Since editType is fixed per screen, at most one of input and choices is ever built: input
     * for 2 to 5, choices for 6 and 7.
     */
    EditText input;
    RadioGroup choices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_personal_setting_layout);
        // Clamped to 1..7 with 2 as the default, so LABELS and the values array are never indexed
        // out of range; for example 9 becomes 7 and 0 becomes 1.
        editType = Math.max(1, Math.min(7, getIntent().getIntExtra("default_edit", 2)));
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(LABELS[editType]);
        ((TextView) findViewById(R.id.setting_name_tv)).setText(LABELS[editType]);
        settingValueView = (TextView) findViewById(R.id.setting_value_tv);
        settingValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditor();
            }
        });
        loadingDialog.show();
        HttpClient.get(context, ApiUrls.getUrl(context, "/api/User/GetUserInfo"), null, new PersonalSettingLoadType(this).getType(),
                new PersonalSettingUserInfoResponseListener(this), null, loadingDialog);
    }

    /** Shows the field's value; the editor opens the first time. */
    final void applyUserInfo() {
        if (userInfo == null) {
            return;
        }
        // Gender and star sign share one lookup; a code outside the array falls back to entry 0,
        // so code 12 with 12 names shows names[0].
        String[] names = getResources().getStringArray(editType == 6 ? R.array.gender_names : R.array.astro_names);
        int code = editType == 6 ? userInfo.GenderCode : userInfo.AstroCode;
        String choice = names[code >= 0 && code < names.length ? code : 0];
        // Index-aligned with LABELS: 1 the avatar URL, 2 to 5 the text fields, 6 and 7 the chosen
        // name.
        String[] values = {null, userInfo.HeadImage, userInfo.UserName, userInfo.Province, userInfo.City,
                DateTimeUtils.formatServerTime(userInfo.Birthday, false), choice, choice};
        settingValueView.setText(values[editType]);
        // dialog stays null until showEditor first runs, so later calls only refresh the text.
        if (dialog == null) {
            showEditor();
        }
    }

    void showEditor() {
        // The avatar (1) has no editor, and nothing opens before the profile is loaded.
        if (userInfo == null || editType == 1) {
            return;
        }
        saved = false;
        originalText = settingValueView.getText().toString();
        View view;
        if (editType >= 6) {
            choices = new RadioGroup(context);
            String[] names = getResources().getStringArray(editType == 6 ? R.array.gender_names : R.array.astro_names);
            for (int i = 0; i < names.length; i++) {
                RadioButton button = new RadioButton(context);
                // Ids are the code plus one, so code 0 checks button 1, and reloadSettings
                // subtracts one to get the code back.
                button.setId(i + 1);
                button.setText(names[i]);
                choices.addView(button);
            }
            choices.check((editType == 6 ? userInfo.GenderCode : userInfo.AstroCode) + 1);
            view = choices;
        } else {
            input = new EditText(context);
            input.setText(originalText);
            view = input;
        }
        dialog = new b(context).a(getString(LABELS[editType])).a(view).c(getString(R.string.dn_ok_label))
                .d(getString(R.string.dn_cancel_label)).a(new PersonalSettingCallback(this, true));
        dialog.setOnDismissListener(new PersonalSettingDismissListener(this, true));
        dialog.show();
    }

    /** Sends the profile with the edited value; the answer replaces the stored profile. */
    final void reloadSettings() {
        // A Gson round trip builds a separate copy, so the edited field lands on the copy and
        // userInfo keeps the loaded values.
        UserInfo edited = new Gson().fromJson(new Gson().toJson(userInfo), UserInfo.class);
        // Each fallback covers the editor kind not built for this field: "" with no text box, 0
        // with no radio group; only the one matching editType is read below.
        String text = input == null ? "" : input.getText().toString().trim();
        int code = choices == null ? 0 : choices.getCheckedRadioButtonId() - 1;
        switch (editType) {
            case 2: edited.UserName = text; break;
            case 3: edited.Province = text; break;
            case 4: edited.City = text; break;
            case 5: edited.Birthday = text; break;
            case 6: edited.GenderCode = code; break;
            // Covers 7, the star sign.
            default: edited.AstroCode = code; break;
        }
        loadingDialog.show();
        HttpClient.post(context, ApiUrls.getUrl(context, "/api/User/UpdateUserInfo"), new Gson().toJson(edited),
                new PersonalSettingSaveType(this).getType(), new PersonalSettingLoginResponseListener(this), null, loadingDialog);
    }
}
