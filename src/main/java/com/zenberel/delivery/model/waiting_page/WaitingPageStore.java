package com.zenberel.delivery.model.waiting_page;

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import waiting.WaitingPage;
import waiting.WaitingPageListener;

/**
 * Lifecycle, current page and item storage for the waiting page. loadState yields a single result,
 * while observeState keeps emitting for the given state.
 */
public interface WaitingPageStore {
  void addListener(WaitingPageListener listener);

  boolean isActive();

  void start();

  void stop();

  Observable stateChanges();

  boolean isLoading();

  WaitingPage getCurrentPage();

  void setCurrentPage(WaitingPage waitingPage);

  void refresh();

  Single loadState(WaitingPageState state);

  Completable saveItems(List items);

  Observable items();

  Observable observeState(WaitingPageState state);
}
