package com.melvavia.xianjinmoka.api.response;

import com.melvavia.xianjinmoka.api.services.BaseRespData;

/**
 * Answer to the daily sign-in.
 */
public class AttendRespData extends BaseRespData {
}
