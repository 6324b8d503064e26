/*
 * Captures the generic type BaseModel<BaseFileOption> at runtime so uploadPic can have each upload
 * response parsed into it.
 */
package com.nornetia.dnstation.publish;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;

/*
 * 上传图片
 */

class BaseFileOptionTypeToken extends TypeToken<BaseModel<BaseFileOption>> {

    final ArticleSendActivity owner;

    BaseFileOptionTypeToken(ArticleSendActivity owner) {
        this.owner = owner;
    }

}
