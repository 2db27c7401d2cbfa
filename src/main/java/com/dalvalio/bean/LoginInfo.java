package com.dalvalio.bean;

import java.util.Date;

/**
 * The logged-in user: DataLoader fills it from the login answer, CacheHandler stores and restores
 * it, and the profile screens fill in the rest.
 */
public class LoginInfo {
    /** "-1" while nobody is logged in. */
    public String userId = "-1";
    public String userToken;
    public String usersig;
    public String nickname;
    public String favNum;
    public String score;
    public String money;
    public String vip;
    public String vipStatus;
    public String vipEndtm;
    public String telphone;
    public String mobile;
    public boolean hadJg;
    public String bagPwd;
    public Date serviceTime;

    public String birth;
    public String photo;
    public String sex;
    public String address;
    public String company;
    public String job;
    public String type;
    public String prov;
    public String city;
    public String area;
    public String mail;
    public String xueli;
    public String info;
    public String work;
    public String rname;
    public String idNum;
    public String idCard;
    public String jsStatus;
    public String dep;
    public String identity;

    public String company_name;
    public String company_principal;
    public String company_principal_phone;
    public String company_uniform_credit_code;
    public String company_address;
    public String intro;
    public String business_license_img;
}
