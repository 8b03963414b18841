// Stand-in for the evtavo office engine's IMainFrame: what the engine asks of and reports to its host activity.
package com.evtavo.office.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

public interface IMainFrame {
    Activity getActivity();

    boolean doActionEvent(int actionID, Object obj);

    void updateToolsbarStatus();

    void openFileFinish();

    void completeLayout();

    void changePage(int pageNumber);

    void changeZoom();

    void fullScreen(boolean fullscreen);

    void error(int errorCode);

    void showProgressBar(boolean visible);

    void dispose();

    void updateViewImages(List<Integer> views);

    boolean onEventMethod(View view, MotionEvent e1, MotionEvent e2, float x, float y, byte eventMethodType);

    int getViewBackground();

    File getTemporaryDirectory();

    String getAppName();

    String getTXTDefaultEncode();

    String getLocalString(String name);

    boolean isWriteLog();

    void setWriteLog(boolean writeLog);

    boolean isThumbnail();

    void setThumbnail(boolean thumbnail);

    boolean isIgnoreOriginalSize();

    void setIgnoreOriginalSize(boolean ignoreOriginalSize);

    void setFindBackForwardState(boolean state);

    boolean isDrawPageNumber();

    boolean isShowProgressBar();

    boolean isShowZoomingMsg();

    boolean isShowFindDlg();

    boolean isShowTXTEncodeDlg();

    boolean isChangePage();

    boolean isShowPasswordDlg();

    boolean isPopUpErrorDlg();

    boolean isTouchZoom();

    boolean isZoomAfterLayoutForWord();

    int getTopBarHeight();

    int getBottomBarHeight();

    byte getPageListViewMovingPosition();

    byte getWordDefaultView();
}
