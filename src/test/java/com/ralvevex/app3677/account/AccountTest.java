package com.ralvevex.app3677.account;

import com.ralvevex.app3677.BackendTestBase;

import org.junit.Test;

import stubdevice.Phone;

public class AccountTest extends BackendTestBase {

    @Test
    public void explore() throws Exception {
        Phone phone = startApp();
        System.out.println(phone.command("menu My account"));
        System.out.println(phone.command("type email_edit anna@example.com"));
        System.out.println(phone.command("type password_edit anna123"));
        System.out.println(phone.command("click loginBtn"));
        System.out.println(phone.command("wait 3000"));
        System.out.println(phone.command("menu My account"));
        System.out.println(phone.command("menu Settings"));
    }

    @Test
    public void exploreSubstance() throws Exception {
        useTemplate(1);
        useMenuType("SUBSTANCE");
        Phone phone = startApp();
        System.out.println(phone.command("menu Settings"));
        System.out.println(phone.command("back"));
        System.out.println(phone.command("menu Chat"));
    }
}
