/*
 * Server answer carrying only BaseRespData's success flag and message.
 */
package com.melvavia.xianjinmoka.api.response;

import com.melvavia.xianjinmoka.api.services.BaseRespData;

public class GetPassRespData extends BaseRespData {
}
