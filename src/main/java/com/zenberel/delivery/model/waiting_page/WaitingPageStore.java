/*
 * Declares the contract for waiting-page data. It covers lifecycle and listener control, the
 * current WaitingPage, loading status and refresh, and reactive access to requisite items and to
 * page content for a given WaitingPageState.
 */
package com.zenberel.delivery.model.waiting_page;

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import ru.mibetec.base.utils.Optional;

import waiting.WaitingPage;
import waiting.WaitingPageListener;
import waitingpage.RequisiteItem;
import waitingpage.WaitingPageContent;

public interface WaitingPageStore {
  void addListener(WaitingPageListener listener);

  boolean isActive();

  void start();

  void stop();

  Observable<Boolean> stateChanges();

  boolean isLoading();

  WaitingPage getCurrentPage();

  void setCurrentPage(WaitingPage waitingPage);

  void refresh();

  /**
   * loadState returns a Single that yields one result, while observeState returns an Observable
   * that can keep emitting. Both wrap the content in Optional, so absent content arrives as a
   * value.
   */
  Single<Optional<WaitingPageContent>> loadState(WaitingPageState state);

  Completable saveItems(List<RequisiteItem> items);

  Observable<List<RequisiteItem>> items();

  Observable<Optional<WaitingPageContent>> observeState(WaitingPageState state);
}
