package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Baidu's OCR SDK, whose recognition service can't be had here: the access token is
 * a local one. What the card held to the camera shows is told to it (showCard: the result's field
 * names and their texts, as the start's "ocr:" step says); the next recognition answers with
 * those fields, and one with no card shown answers onError. Both come later on the main thread,
 * as the service's answer would.
 */
public class OCR {
    private static final OCR INSTANCE = new OCR();
    private Map<String, String> card;

    public static OCR getInstance() {
        return INSTANCE;
    }

    /** The fields of the card held to the camera, for the next recognition. */
    public void showCard(Map<String, String> card) {
        this.card = card;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken(UUID.randomUUID().toString()));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        answer(new IDCardResult(), listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        answer(new BankCardResult(), listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> void answer(T result, OnResultListener<T> listener) {
        Map<String, String> shown = card;
        card = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown == null) {
                listener.onError(new OCRError(OCRError.SERVICE_UNAVAILABLE, "no recognition service here"));
                return;
            }
            try {
                for (Map.Entry<String, String> field : shown.entrySet()) {
                    Field target = result.getClass().getField(field.getKey());
                    target.set(result, target.getType().isEnum() ? Enum.valueOf((Class<Enum>) target.getType(), field.getValue()) : field.getValue());
                }
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                listener.onError(new OCRError(OCRError.SERVICE_UNAVAILABLE, "unreadable card: " + e.getMessage()));
                return;
            }
            listener.onResult(result);
        });
    }
}
