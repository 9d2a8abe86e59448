/*
 * Envelope whose data is one JSON object, parsed into a T.
 */
package com.melvavia.xianjinmoka.api.services;

public class ResponseData<T> extends BaseRespData {
    public T data;
}
