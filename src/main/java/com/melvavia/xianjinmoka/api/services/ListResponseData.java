/*
 * Envelope whose data is a JSON array, parsed into a list of T.
 */
package com.melvavia.xianjinmoka.api.services;

import java.util.List;

public class ListResponseData<T> extends BaseRespData {
    public List<T> data;
}
