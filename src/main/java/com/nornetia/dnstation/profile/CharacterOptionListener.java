/*
 * Reuses the parent's posting and error message unchanged; only the code sent differs.
 */
package com.nornetia.dnstation.profile;

/** The character's privacy (configCode 2). */
class CharacterOptionListener extends ArticleOptionListener {
    CharacterOptionListener(PrivacySettingActivity activity) {
        super(activity, 2);
    }
}
