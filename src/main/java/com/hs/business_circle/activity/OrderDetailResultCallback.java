/*
 * Receives the order detail request's command result. On Success it logs the JSON text and hands
 * it to the activity's onRequestFinished; a Failed result is only logged.
 */
package com.hs.business_circle.activity;

import com.mirezo.lib.core.log.LogPrinter;
import com.hs.framework.command.CommandCallback;
import com.hs.framework.command.CommandResult;
import com.hs.framework.command.ResultType;

class OrderDetailResultCallback implements CommandCallback {

  final OrderDetailEnterActivity activity;

  OrderDetailResultCallback(OrderDetailEnterActivity orderDetailEnterActivity) {
    activity = orderDetailEnterActivity;
  }

  @Override
  public void onCommandResult(CommandResult commandResult) {
    ResultType type = commandResult.getType();
    switch (type) {
      case Success:
      {
        // An exception from the String cast or from onRequestFinished is caught and printed here,
        // so it does not propagate out of the callback.
        try {
          String resultJson = (String) commandResult.getData();
          LogPrinter.info("OrderDetailEnterActivity", resultJson);
          activity.onRequestFinished(resultJson);
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
        break;
      case Failed:
        LogPrinter.info("OrderDetailEnterActivity", "error");
        break;
    }
  }
}
