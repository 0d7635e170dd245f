/*
 * Holds a nickname, a one-character sex and a birthday; sex stays 'N' unless the three-argument
 * constructor or a caller sets it.
 */
package com.teldalin.athena.bean.user;

public class Profile {
    public String nickName;
    public char sex = 'N';
    public long birthday;

    public Profile() {
    }

    public Profile(String nickName, char sex, long birthday) {
        this.nickName = nickName;
        this.sex = sex;
        this.birthday = birthday;
    }
}
