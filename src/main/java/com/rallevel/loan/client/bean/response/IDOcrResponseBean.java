/*
 * Holds the fields read from an ID card image: number, name, race, gender, address, birthday,
 * validity, issuer, head rectangle and the side that was read. All are read through getters, and
 * isFront interprets the side field.
 */
package com.rallevel.loan.client.bean.response;

public class IDOcrResponseBean {
    private String id_card_number;
    private String name;
    private String race;
    private String gender;
    private String address;
    private OcrBirthdayBean birthday;
    private String side;//front正面 back反面
    private String valid_date;
    private String issued_by;


    private OcrHeadRect head_rect;

    public String getId_card_number() {
        return id_card_number;
    }

    public String getName() {
        return name;
    }

    public String getRace() {
        return race;
    }

    public String getAddress() {
        return address;
    }

    public String getGender() {
        return gender;
    }

    public OcrBirthdayBean getBirthday() {
        return birthday;
    }

    //front, back
    public boolean isFront(){
        // Compares case-sensitively: side "front" gives true, while null, "back" or "Front" all
        // give false.
        return side != null && "front".equals(side);
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getIssued_by() {
        return issued_by;
    }

    public OcrHeadRect getHead_rect() {
        return head_rect;
    }
}
