package com.baidu.ocr.sdk.model;

/** Stand-in for Baidu OCR's bank card answer: number, bank and card type. */
public class BankCardResult {
    public enum BankCardType { Unknown, Debit, Credit }

    public String bankCardNumber, bankName;
    public BankCardType bankCardType = BankCardType.Unknown;

    public String getBankCardNumber() { return bankCardNumber; }
    public String getBankName() { return bankName; }
    public BankCardType getBankCardType() { return bankCardType; }
}
