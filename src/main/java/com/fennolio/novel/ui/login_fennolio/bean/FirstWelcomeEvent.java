/*
 * Empty marker event with no fields; its class alone carries the meaning.
 */
package com.fennolio.novel.ui.login_fennolio.bean;

public class FirstWelcomeEvent {

    public FirstWelcomeEvent() {
    }

}
