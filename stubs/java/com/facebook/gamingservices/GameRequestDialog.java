// Stand-in for the Facebook SDK's game request dialog (a social service, not rebuilt): there is no
// Facebook app or web dialog here, so a request is not sent.
package com.facebook.gamingservices;

import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {

    public void show(GameRequestContent content) {
    }
}
