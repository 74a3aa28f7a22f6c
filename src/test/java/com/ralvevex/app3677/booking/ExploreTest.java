package com.ralvevex.app3677.booking;

import com.ralvevex.app3677.BackendTestBase;

import org.junit.Test;

import stubdevice.Phone;

public class ExploreTest extends BackendTestBase {
    private Phone phone;

    private void step(String c) {
        try {
            System.out.println(">>> " + c + "\n" + phone.command(c));
        } catch (Throwable t) {
            System.out.println(">>> " + c + " FAILED " + t);
            t.printStackTrace(System.out);
        }
    }

    private void run(int template, String... cmds) throws Exception {
        useTemplate(template);
        phone = startApp();
        System.out.println("######## template " + template + "\n" + phone.screen());
        for (String c : cmds) step(c);
    }

    @Test public void booking0() throws Exception { run(0, "menu Booking", "click Hair", "click Haircut", "wait 1000"); }
    @Test public void booking1() throws Exception { run(1, "menu Booking", "click Hair", "click Haircut", "wait 1000"); }
    @Test public void booking2() throws Exception { run(2, "menu Booking", "click Hair", "click Haircut", "wait 1000"); }
    @Test public void events0() throws Exception { run(0, "menu Events", "menu Calendar", "back", "wait 500"); }
    @Test public void events1() throws Exception { run(1, "menu Events", "menu Calendar", "back", "wait 500"); }
    @Test public void events2() throws Exception { run(2, "menu Events", "menu Calendar", "back", "wait 500"); }
}
