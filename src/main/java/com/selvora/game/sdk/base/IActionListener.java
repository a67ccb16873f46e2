package com.selvora.game.sdk.base;

import android.os.Bundle;

public interface IActionListener {
    void handleAction(int action, IActionContainer actionContainer, Bundle data);
}
