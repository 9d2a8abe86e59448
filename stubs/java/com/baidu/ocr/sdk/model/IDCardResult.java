/*
 * Fields the stub OCR fills by name; unset ones stay null.
 */
package com.baidu.ocr.sdk.model;

/** Stand-in for Baidu OCR's ID card answer: the fields the app reads. */
public class IDCardResult {
    public String name, gender, birthday, address, idNumber, ethnic, issueAuthority, signDate, expiryDate;

    public String getName() { return name; }
    public String getGender() { return gender; }
    public String getBirthday() { return birthday; }
    public String getAddress() { return address; }
    public String getIdNumber() { return idNumber; }
    public String getEthnic() { return ethnic; }
    public String getIssueAuthority() { return issueAuthority; }
    public String getSignDate() { return signDate; }
    public String getExpiryDate() { return expiryDate; }
}
