/*
 * Server answer with nothing beyond BaseRespData's success flag and message.
 */
package com.melvavia.xianjinmoka.api.response;

import com.melvavia.xianjinmoka.api.services.BaseRespData;

public class RegisterRespData extends BaseRespData {
}
