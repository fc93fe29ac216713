/*
 * Carries one boxed Integer, left null until assigned.
 */
package com.fennolio.novel.ui.core_fennolio.bean;

public class WelcomeReward {
  public Integer emailRecallAward;
}
