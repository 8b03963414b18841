/*
 * Builds typed references to the home screen's views from an inflated layout whose root is a
 * DrawerLayout. The two inflate methods create that layout and pass its root to bind. bind looks
 * up each required child by id, wraps three included sub-layouts in their own binding classes, and
 * hands everything to the private constructor. If any required view is missing, bind throws
 * instead of returning a partly filled object. Every field is final and set once, so a binding
 * describes the view tree as it was when bind ran.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dorrodex.databinding.LayoutNativeAdBothBinding;
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.SmartViewPager;
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R;

/**
 * Callers can only get an instance through inflate or bind, because the constructor is private. So
 * every instance has passed the full lookup in bind, and each public field is non-null.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * This is the same object that the drawerLayout field holds, because bind casts the root into
   * both. getRoot returns it so callers can pass it to setContentView or add it to a parent.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final AppCompatTextView btnAllow;

  @NonNull
  public final ConstraintLayout clFileManager;

  @NonNull
  public final ConstraintLayout clHome;

  /**
   * This is not looked up by id. It is the root itself cast to DrawerLayout, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flListingTopBanner;

  @NonNull
  public final FrameLayout flMainScreenBannerBottom;

  @NonNull
  public final FragmentContainerView fragmentAll;

  @NonNull
  public final FragmentContainerView fragmentExcel;

  @NonNull
  public final FragmentContainerView fragmentOther;

  @NonNull
  public final FragmentContainerView fragmentPdf;

  @NonNull
  public final FragmentContainerView fragmentPpt;

  @NonNull
  public final FragmentContainerView fragmentText;

  @NonNull
  public final FragmentContainerView fragmentWord;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes every view it references
   * together. A caller can use it to show or hide a set of header views as one unit.
   */
  @NonNull
  public final Group groupRegularTitle;

  /**
   * This is also a Group. Toggling its visibility affects all of its referenced views at once
   * rather than a single view.
   */
  @NonNull
  public final Group groupSelectionOptions;

  /**
   * This is a nested binding, not a view. Views of the included drawer layout are reached through
   * its own fields, and its root is the view found under the ilCustomDrawer id.
   */
  @NonNull
  public final CustomDrawerLayoutBinding ilCustomDrawer;

  /**
   * This is a nested binding for the included main-screen layout. It was built by that class's own
   * bind, so its required views were checked at the same time as this binding's views.
   */
  @NonNull
  public final LayoutMainScreenBinding ilMainScreen;

  /**
   * This is a nested binding whose class lives in another package. Its required views were
   * validated by its own bind while this binding was being built.
   */
  @NonNull
  public final LayoutNativeAdBothBinding includedAdLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDrawer;

  @NonNull
  public final AppCompatImageView ivDuplicate;

  @NonNull
  public final AppCompatImageView ivFabAdd;

  @NonNull
  public final AppCompatImageView ivFileManager;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final MaterialDivider mdBottomNav;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TabLayout tabsListing;

  @NonNull
  public final AppCompatTextView tvFileManager;

  @NonNull
  public final AppCompatTextView tvSelectedItemCount;

  @NonNull
  public final AppCompatTextView tvTitlePdf;

  @NonNull
  public final AppCompatTextView tvTitleReader;

  @NonNull
  public final SmartViewPager viewPager;

  /**
   * This field is typed as a plain View, so any widget type carrying this id satisfies the lookup,
   * and no cast is made.
   */
  @NonNull
  public final View viewTop;

  /**
   * Only bind calls this constructor. The parameter order must match the argument list in bind
   * exactly, because several neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull AppCompatTextView btnAllow,
      @NonNull ConstraintLayout clFileManager, @NonNull ConstraintLayout clHome,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flListingTopBanner,
      @NonNull FrameLayout flMainScreenBannerBottom, @NonNull FragmentContainerView fragmentAll,
      @NonNull FragmentContainerView fragmentExcel, @NonNull FragmentContainerView fragmentOther,
      @NonNull FragmentContainerView fragmentPdf, @NonNull FragmentContainerView fragmentPpt,
      @NonNull FragmentContainerView fragmentText, @NonNull FragmentContainerView fragmentWord,
      @NonNull Group groupRegularTitle, @NonNull Group groupSelectionOptions,
      @NonNull CustomDrawerLayoutBinding ilCustomDrawer, @NonNull LayoutMainScreenBinding ilMainScreen,
      @NonNull LayoutNativeAdBothBinding includedAdLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDrawer,
      @NonNull AppCompatImageView ivDuplicate, @NonNull AppCompatImageView ivFabAdd,
      @NonNull AppCompatImageView ivFileManager, @NonNull AppCompatImageView ivPremium,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivShare,
      @NonNull AppCompatImageView ivSort, @NonNull MaterialDivider mdBottomNav,
      @NonNull NavigationView navigationView, @NonNull TabLayout tabsListing,
      @NonNull AppCompatTextView tvFileManager, @NonNull AppCompatTextView tvSelectedItemCount,
      @NonNull AppCompatTextView tvTitlePdf, @NonNull AppCompatTextView tvTitleReader,
      @NonNull SmartViewPager viewPager, @NonNull View viewTop) {
    // These are plain field assignments with no checks. The non-null guarantee comes entirely from
    // the lookups in bind.
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnAllow = btnAllow;
    this.clFileManager = clFileManager;
    this.clHome = clHome;
    this.drawerLayout = drawerLayout;
    this.flListingTopBanner = flListingTopBanner;
    this.flMainScreenBannerBottom = flMainScreenBannerBottom;
    this.fragmentAll = fragmentAll;
    this.fragmentExcel = fragmentExcel;
    this.fragmentOther = fragmentOther;
    this.fragmentPdf = fragmentPdf;
    this.fragmentPpt = fragmentPpt;
    this.fragmentText = fragmentText;
    this.fragmentWord = fragmentWord;
    this.groupRegularTitle = groupRegularTitle;
    this.groupSelectionOptions = groupSelectionOptions;
    this.ilCustomDrawer = ilCustomDrawer;
    this.ilMainScreen = ilMainScreen;
    this.includedAdLayout = includedAdLayout;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivDrawer = ivDrawer;
    this.ivDuplicate = ivDuplicate;
    this.ivFabAdd = ivFabAdd;
    this.ivFileManager = ivFileManager;
    this.ivPremium = ivPremium;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.ivSort = ivSort;
    this.mdBottomNav = mdBottomNav;
    this.navigationView = navigationView;
    this.tabsListing = tabsListing;
    this.tvFileManager = tvFileManager;
    this.tvSelectedItemCount = tvSelectedItemCount;
    this.tvTitlePdf = tvTitlePdf;
    this.tvTitleReader = tvTitleReader;
    this.viewPager = viewPager;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // This returns the root passed to the constructor, which is the DrawerLayout that bind
    // received.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent, so the root's layout_ attributes from the XML are not resolved
    // against any parent, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot set to false and then adds the view by hand. The
    // parent is still used to build the root's layout parameters. As a precondition, when
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This binds the freshly inflated root. Any missing required id therefore surfaces here as the
    // exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup most recently attempted. After a break it still names the
    // view that failed, which the error message uses.
    int id;
    // This is a labeled block. Every failed lookup breaks out of it to the throw at the end, and
    // the only normal exit is the return inside. With this structure, bind either returns a
    // complete binding or throws.
    missingId: {
      id = R.id.bottom_navigation;
      // findChildViewById searches the views below rootView. A null result means no view with this
      // id exists in the inflated tree.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnAllow;
      AppCompatTextView btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.clFileManager;
      ConstraintLayout clFileManager = ViewBindings.findChildViewById(rootView, id);
      if (clFileManager == null) {
        break missingId;
      }

      id = R.id.clHome;
      ConstraintLayout clHome = ViewBindings.findChildViewById(rootView, id);
      if (clHome == null) {
        break missingId;
      }

      // This takes the root itself rather than searching its children. If the passed view is not a
      // DrawerLayout, the cast throws a ClassCastException instead of the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.flListingTopBanner;
      FrameLayout flListingTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (flListingTopBanner == null) {
        break missingId;
      }

      id = R.id.flMainScreenBannerBottom;
      FrameLayout flMainScreenBannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (flMainScreenBannerBottom == null) {
        break missingId;
      }

      id = R.id.fragment_all;
      FragmentContainerView fragmentAll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAll == null) {
        break missingId;
      }

      id = R.id.fragment_excel;
      FragmentContainerView fragmentExcel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExcel == null) {
        break missingId;
      }

      id = R.id.fragment_other;
      FragmentContainerView fragmentOther = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOther == null) {
        break missingId;
      }

      id = R.id.fragment_pdf;
      FragmentContainerView fragmentPdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPdf == null) {
        break missingId;
      }

      id = R.id.fragment_ppt;
      FragmentContainerView fragmentPpt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPpt == null) {
        break missingId;
      }

      id = R.id.fragment_text;
      FragmentContainerView fragmentText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentText == null) {
        break missingId;
      }

      id = R.id.fragment_word;
      FragmentContainerView fragmentWord = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWord == null) {
        break missingId;
      }

      id = R.id.group_regular_title;
      Group groupRegularTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupRegularTitle == null) {
        break missingId;
      }

      id = R.id.group_selection_options;
      Group groupSelectionOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectionOptions == null) {
        break missingId;
      }

      id = R.id.ilCustomDrawer;
      // The included layout's root is found here as a plain View and then handed to that layout's
      // binding class.
      View ilCustomDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ilCustomDrawer == null) {
        break missingId;
      }
      // This nested bind runs its own lookups and throws on its own missing ids before this method
      // continues. So a failure can originate here as well as from the checks in this method.
      CustomDrawerLayoutBinding binding_ilCustomDrawer = CustomDrawerLayoutBinding.bind(ilCustomDrawer);

      id = R.id.ilMainScreen;
      View ilMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (ilMainScreen == null) {
        break missingId;
      }
      LayoutMainScreenBinding binding_ilMainScreen = LayoutMainScreenBinding.bind(ilMainScreen);

      id = R.id.includedAdLayout;
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found. Any later missing id in this
      // method still aborts the whole bind, and the nested object is discarded with it.
      LayoutNativeAdBothBinding binding_includedAdLayout = LayoutNativeAdBothBinding.bind(includedAdLayout);

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDrawer;
      AppCompatImageView ivDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.ivDuplicate;
      AppCompatImageView ivDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (ivDuplicate == null) {
        break missingId;
      }

      id = R.id.iv_fab_add;
      AppCompatImageView ivFabAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivFabAdd == null) {
        break missingId;
      }

      id = R.id.ivFileManager;
      AppCompatImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.mdBottomNav;
      MaterialDivider mdBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (mdBottomNav == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tabs_listing;
      TabLayout tabsListing = ViewBindings.findChildViewById(rootView, id);
      if (tabsListing == null) {
        break missingId;
      }

      id = R.id.tvFileManager;
      AppCompatTextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = R.id.tvSelectedItemCount;
      AppCompatTextView tvSelectedItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedItemCount == null) {
        break missingId;
      }

      id = R.id.tvTitlePdf;
      AppCompatTextView tvTitlePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePdf == null) {
        break missingId;
      }

      id = R.id.tvTitleReader;
      AppCompatTextView tvTitleReader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReader == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SmartViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is the last lookup. Reaching past it means every required view and all three nested
      // bindings were found.
      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and drawerLayout is that same object,
      // so the first and sixth arguments are identical. The arguments follow the constructor's
      // parameter order.
      return new ActivityHomeBinding((DrawerLayout) rootView, bottomNavigation, btnAllow,
          clFileManager, clHome, drawerLayout, flListingTopBanner, flMainScreenBannerBottom,
          fragmentAll, fragmentExcel, fragmentOther, fragmentPdf, fragmentPpt, fragmentText,
          fragmentWord, groupRegularTitle, groupSelectionOptions, binding_ilCustomDrawer,
          binding_ilMainScreen, binding_includedAdLayout, ivBack, ivDelete, ivDrawer, ivDuplicate,
          ivFabAdd, ivFileManager, ivPremium, ivSearch, ivShare, ivSort, mdBottomNav, navigationView,
          tabsListing, tvFileManager, tvSelectedItemCount, tvTitlePdf, tvTitleReader, viewPager,
          viewTop);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if ivShare
    // was missing, id still holds R.id.ivShare, and the message names that id rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here, so callers fail at bind time instead of later when
    // they dereference a field that would otherwise be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
