package com.melvavia.xianjinmoka.api.http;

public interface NewAuthApi {
}
