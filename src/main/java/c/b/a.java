/*
 * Gives a fixed int value to each of many named constants, so other code can refer to a value by
 * name. Every value lies between 0x7f030000 and 0x7f030327, well below 0x80000000, so every one is
 * a positive int. The fields are sorted by name in character-code order, and their values rise
 * strictly in that same order. The values are not contiguous, though, so no constant can be worked
 * out from its neighbor by adding one.
 */
package c.b;

/**
 * The class is final and every field is a static final int set to a literal. Java inlines such
 * compile-time constants into the code that reads them, so a changed value only reaches callers
 * once they are recompiled. Because the values are distinct constants, they can also serve as
 * switch case labels.
 */
public final class a {
  /**
   * This is the lowest value in the class, 0x7f030000; the first 32 fields run without a break up
   * to 0x7f03001f.
   */
  public static final int actionBarDivider = 0x7f030000;

  public static final int actionBarItemBackground = 0x7f030001;

  public static final int actionBarPopupTheme = 0x7f030002;

  public static final int actionBarSize = 0x7f030003;

  public static final int actionBarSplitStyle = 0x7f030004;

  public static final int actionBarStyle = 0x7f030005;

  public static final int actionBarTabBarStyle = 0x7f030006;

  public static final int actionBarTabStyle = 0x7f030007;

  public static final int actionBarTabTextStyle = 0x7f030008;

  public static final int actionBarTheme = 0x7f030009;

  public static final int actionBarWidgetTheme = 0x7f03000a;

  public static final int actionButtonStyle = 0x7f03000b;

  public static final int actionDropDownStyle = 0x7f03000c;

  public static final int actionLayout = 0x7f03000d;

  public static final int actionMenuTextAppearance = 0x7f03000e;

  public static final int actionMenuTextColor = 0x7f03000f;

  public static final int actionModeBackground = 0x7f030010;

  public static final int actionModeCloseButtonStyle = 0x7f030011;

  public static final int actionModeCloseDrawable = 0x7f030012;

  public static final int actionModeCopyDrawable = 0x7f030013;

  public static final int actionModeCutDrawable = 0x7f030014;

  public static final int actionModeFindDrawable = 0x7f030015;

  public static final int actionModePasteDrawable = 0x7f030016;

  public static final int actionModePopupWindowStyle = 0x7f030017;

  public static final int actionModeSelectAllDrawable = 0x7f030018;

  public static final int actionModeShareDrawable = 0x7f030019;

  public static final int actionModeSplitBackground = 0x7f03001a;

  public static final int actionModeStyle = 0x7f03001b;

  public static final int actionModeWebSearchDrawable = 0x7f03001c;

  public static final int actionOverflowButtonStyle = 0x7f03001d;

  public static final int actionOverflowMenuStyle = 0x7f03001e;

  public static final int actionProviderClass = 0x7f03001f;

  /**
   * The sequence skips 0x7f030020 here. actionProviderClass is 0x7f03001f and this field is
   * 0x7f030021, so neighboring names can be more than one apart.
   */
  public static final int actionViewClass = 0x7f030021;

  public static final int activityChooserViewStyle = 0x7f030022;

  public static final int alertDialogButtonGroupStyle = 0x7f030023;

  public static final int alertDialogCenterButtons = 0x7f030024;

  public static final int alertDialogStyle = 0x7f030025;

  public static final int alertDialogTheme = 0x7f030026;

  public static final int allowStacking = 0x7f030027;

  public static final int alpha = 0x7f030028;

  public static final int alphabeticModifiers = 0x7f030029;

  /**
   * Three values, 0x7f03002a through 0x7f03002c, are skipped between alphabeticModifiers and this
   * field.
   */
  public static final int arrowHeadLength = 0x7f03002d;

  public static final int arrowShaftLength = 0x7f03002e;

  public static final int autoCompleteTextViewStyle = 0x7f03002f;

  public static final int autoSizeMaxTextSize = 0x7f030030;

  public static final int autoSizeMinTextSize = 0x7f030031;

  public static final int autoSizePresetSizes = 0x7f030032;

  public static final int autoSizeStepGranularity = 0x7f030033;

  public static final int autoSizeTextType = 0x7f030034;

  /**
   * 0x7f030035 is skipped before this field. The next field then jumps from 0x7f030036 to
   * 0x7f03003d, leaving six values unused.
   */
  public static final int background = 0x7f030036;

  public static final int backgroundSplit = 0x7f03003d;

  public static final int backgroundStacked = 0x7f03003e;

  public static final int backgroundTint = 0x7f03003f;

  public static final int backgroundTintMode = 0x7f030040;

  public static final int barLength = 0x7f030044;

  /**
   * After barLength at 0x7f030044, nineteen values from 0x7f030045 to 0x7f030057 are passed over,
   * so this field sits at 0x7f030057.
   */
  public static final int borderlessButtonStyle = 0x7f030057;

  public static final int buttonBarButtonStyle = 0x7f030069;

  public static final int buttonBarNegativeButtonStyle = 0x7f03006a;

  public static final int buttonBarNeutralButtonStyle = 0x7f03006b;

  public static final int buttonBarPositiveButtonStyle = 0x7f03006c;

  public static final int buttonBarStyle = 0x7f03006d;

  public static final int buttonCompat = 0x7f03006e;

  public static final int buttonGravity = 0x7f03006f;

  public static final int buttonIconDimen = 0x7f030070;

  public static final int buttonPanelSideLayout = 0x7f030071;

  public static final int buttonStyle = 0x7f030073;

  public static final int buttonStyleSmall = 0x7f030074;

  public static final int buttonTint = 0x7f030075;

  public static final int buttonTintMode = 0x7f030076;

  public static final int checkboxStyle = 0x7f030080;

  public static final int checkedTextViewStyle = 0x7f030087;

  /**
   * The value jumps from 0x7f030087 to 0x7f0300a3, one of the wider breaks in the early part of
   * the list.
   */
  public static final int closeIcon = 0x7f0300a3;

  public static final int closeItemLayout = 0x7f0300aa;

  public static final int collapseContentDescription = 0x7f0300ab;

  public static final int collapseIcon = 0x7f0300ac;

  public static final int color = 0x7f0300af;

  public static final int colorAccent = 0x7f0300b0;

  public static final int colorBackgroundFloating = 0x7f0300b1;

  public static final int colorButtonNormal = 0x7f0300b2;

  public static final int colorControlActivated = 0x7f0300b3;

  public static final int colorControlHighlight = 0x7f0300b4;

  public static final int colorControlNormal = 0x7f0300b5;

  public static final int colorError = 0x7f0300b6;

  public static final int colorPrimary = 0x7f0300bd;

  public static final int colorPrimaryDark = 0x7f0300be;

  public static final int colorSwitchThumbNormal = 0x7f0300c5;

  public static final int commitIcon = 0x7f0300c6;

  public static final int contentDescription = 0x7f0300ca;

  public static final int contentInsetEnd = 0x7f0300cb;

  public static final int contentInsetEndWithActions = 0x7f0300cc;

  public static final int contentInsetLeft = 0x7f0300cd;

  public static final int contentInsetRight = 0x7f0300ce;

  public static final int contentInsetStart = 0x7f0300cf;

  public static final int contentInsetStartWithNavigation = 0x7f0300d0;

  public static final int controlBackground = 0x7f0300d7;

  public static final int customNavigationLayout = 0x7f0300ec;

  public static final int defaultQueryHint = 0x7f0300f1;

  public static final int dialogCornerRadius = 0x7f0300f2;

  public static final int dialogPreferredPadding = 0x7f0300f3;

  public static final int dialogTheme = 0x7f0300f4;

  public static final int displayOptions = 0x7f0300f5;

  public static final int divider = 0x7f0300f7;

  public static final int dividerHorizontal = 0x7f0300f8;

  public static final int dividerPadding = 0x7f0300f9;

  public static final int dividerVertical = 0x7f0300fa;

  public static final int drawableBottomCompat = 0x7f0300fc;

  public static final int drawableEndCompat = 0x7f0300fd;

  public static final int drawableLeftCompat = 0x7f0300fe;

  public static final int drawableRightCompat = 0x7f0300ff;

  public static final int drawableSize = 0x7f030100;

  public static final int drawableStartCompat = 0x7f030101;

  public static final int drawableTint = 0x7f030102;

  public static final int drawableTintMode = 0x7f030103;

  public static final int drawableTopCompat = 0x7f030104;

  public static final int drawerArrowStyle = 0x7f030105;

  /**
   * Names are compared by character code, so "dropDownListViewStyle", with an uppercase D, sorts
   * before "dropdownListPreferredItemHeight". Their values, 0x7f030106 and 0x7f030107, follow that
   * order.
   */
  public static final int dropDownListViewStyle = 0x7f030106;

  public static final int dropdownListPreferredItemHeight = 0x7f030107;

  public static final int editTextBackground = 0x7f03010a;

  public static final int editTextColor = 0x7f03010b;

  public static final int editTextStyle = 0x7f03010c;

  public static final int elevation = 0x7f03010d;

  /**
   * The value jumps from 0x7f03010d to 0x7f030126, and the next field goes on to 0x7f030142.
   */
  public static final int expandActivityOverflowButtonDrawable = 0x7f030126;

  public static final int firstBaselineToTopHeight = 0x7f030142;

  public static final int font = 0x7f030146;

  public static final int fontFamily = 0x7f030147;

  public static final int fontProviderAuthority = 0x7f030149;

  public static final int fontProviderCerts = 0x7f03014a;

  public static final int fontProviderFetchStrategy = 0x7f03014b;

  public static final int fontProviderFetchTimeout = 0x7f03014c;

  public static final int fontProviderPackage = 0x7f03014d;

  public static final int fontProviderQuery = 0x7f03014e;

  public static final int fontStyle = 0x7f03014f;

  public static final int fontVariationSettings = 0x7f030150;

  public static final int fontWeight = 0x7f030151;

  public static final int gapBetweenBars = 0x7f030154;

  public static final int goIcon = 0x7f030155;

  public static final int height = 0x7f030159;

  public static final int hideOnContentScroll = 0x7f03015f;

  public static final int homeAsUpIndicator = 0x7f03016a;

  public static final int homeLayout = 0x7f03016b;

  public static final int icon = 0x7f03016e;

  public static final int iconTint = 0x7f030174;

  public static final int iconTintMode = 0x7f030175;

  public static final int iconifiedByDefault = 0x7f030176;

  public static final int imageButtonStyle = 0x7f030179;

  public static final int indeterminateProgressStyle = 0x7f03017a;

  public static final int initialActivityCount = 0x7f03017b;

  public static final int isLightTheme = 0x7f030181;

  public static final int itemPadding = 0x7f03018b;

  public static final int lastBaselineToBottomHeight = 0x7f0301a4;

  public static final int layout = 0x7f0301a5;

  /**
   * This is the largest break in the class. layout is 0x7f0301a5 and lineHeight is 0x7f0301e6, so
   * 64 values in between are unused.
   */
  public static final int lineHeight = 0x7f0301e6;

  public static final int listChoiceBackgroundIndicator = 0x7f0301e9;

  public static final int listChoiceIndicatorMultipleAnimated = 0x7f0301ea;

  public static final int listChoiceIndicatorSingleAnimated = 0x7f0301eb;

  public static final int listDividerAlertDialog = 0x7f0301ec;

  public static final int listItemLayout = 0x7f0301ed;

  public static final int listLayout = 0x7f0301ee;

  public static final int listMenuViewStyle = 0x7f0301ef;

  public static final int listPopupWindowStyle = 0x7f0301f0;

  public static final int listPreferredItemHeight = 0x7f0301f1;

  public static final int listPreferredItemHeightLarge = 0x7f0301f2;

  public static final int listPreferredItemHeightSmall = 0x7f0301f3;

  public static final int listPreferredItemPaddingEnd = 0x7f0301f4;

  public static final int listPreferredItemPaddingLeft = 0x7f0301f5;

  public static final int listPreferredItemPaddingRight = 0x7f0301f6;

  public static final int listPreferredItemPaddingStart = 0x7f0301f7;

  public static final int logo = 0x7f0301f8;

  public static final int logoDescription = 0x7f0301f9;

  public static final int maxButtonHeight = 0x7f030210;

  public static final int measureWithLargestChild = 0x7f030214;

  public static final int menu = 0x7f030215;

  public static final int multiChoiceItemLayout = 0x7f030217;

  public static final int navigationContentDescription = 0x7f030218;

  public static final int navigationIcon = 0x7f030219;

  public static final int navigationMode = 0x7f03021a;

  public static final int numericModifiers = 0x7f03021e;

  public static final int overlapAnchor = 0x7f03021f;

  public static final int paddingBottomNoButtons = 0x7f030220;

  public static final int paddingEnd = 0x7f030222;

  public static final int paddingStart = 0x7f030225;

  public static final int paddingTopNoTitle = 0x7f030226;

  public static final int panelBackground = 0x7f030227;

  public static final int panelMenuListTheme = 0x7f030228;

  public static final int panelMenuListWidth = 0x7f030229;

  public static final int popupMenuStyle = 0x7f030238;

  public static final int popupTheme = 0x7f030239;

  public static final int popupWindowStyle = 0x7f03023a;

  public static final int preserveIconSpacing = 0x7f03023e;

  public static final int progressBarPadding = 0x7f030240;

  public static final int progressBarStyle = 0x7f030241;

  public static final int queryBackground = 0x7f030242;

  public static final int queryHint = 0x7f030243;

  public static final int radioButtonStyle = 0x7f030244;

  public static final int ratingBarStyle = 0x7f030246;

  public static final int ratingBarStyleIndicator = 0x7f030247;

  public static final int ratingBarStyleSmall = 0x7f030248;

  public static final int searchHintIcon = 0x7f03025e;

  public static final int searchIcon = 0x7f03025f;

  public static final int searchViewStyle = 0x7f030260;

  public static final int seekBarStyle = 0x7f030261;

  public static final int selectableItemBackground = 0x7f030262;

  public static final int selectableItemBackgroundBorderless = 0x7f030263;

  public static final int showAsAction = 0x7f03026c;

  public static final int showDividers = 0x7f03026d;

  public static final int showText = 0x7f03026f;

  public static final int showTitle = 0x7f030270;

  public static final int singleChoiceItemLayout = 0x7f030273;

  public static final int spinBars = 0x7f03027b;

  public static final int spinnerDropDownItemStyle = 0x7f03027c;

  public static final int spinnerStyle = 0x7f03027d;

  public static final int splitTrack = 0x7f03027e;

  public static final int srcCompat = 0x7f030281;

  /**
   * The underscore in "state_above_anchor" has a higher character code than uppercase letters but
   * a lower one than lowercase letters. That places this field after srcCompat and before
   * subMenuArrow, and its value 0x7f030288 falls between theirs.
   */
  public static final int state_above_anchor = 0x7f030288;

  public static final int subMenuArrow = 0x7f030293;

  public static final int submitBackground = 0x7f030294;

  public static final int subtitle = 0x7f030295;

  public static final int subtitleTextAppearance = 0x7f030296;

  public static final int subtitleTextColor = 0x7f030297;

  public static final int subtitleTextStyle = 0x7f030298;

  public static final int suggestionRowLayout = 0x7f03029c;

  public static final int switchMinWidth = 0x7f03029e;

  public static final int switchPadding = 0x7f03029f;

  public static final int switchStyle = 0x7f0302a0;

  public static final int switchTextAppearance = 0x7f0302a1;

  /**
   * The value jumps from 0x7f0302a1 to 0x7f0302bc here, skipping 26 values.
   */
  public static final int textAllCaps = 0x7f0302bc;

  public static final int textAppearanceLargePopupMenu = 0x7f0302c7;

  public static final int textAppearanceListItem = 0x7f0302c9;

  public static final int textAppearanceListItemSecondary = 0x7f0302ca;

  public static final int textAppearanceListItemSmall = 0x7f0302cb;

  public static final int textAppearancePopupMenuHeader = 0x7f0302cd;

  public static final int textAppearanceSearchResultSubtitle = 0x7f0302ce;

  public static final int textAppearanceSearchResultTitle = 0x7f0302cf;

  public static final int textAppearanceSmallPopupMenu = 0x7f0302d0;

  public static final int textColorAlertDialogListItem = 0x7f0302d3;

  public static final int textColorSearchUrl = 0x7f0302d4;

  public static final int textLocale = 0x7f0302d8;

  public static final int theme = 0x7f0302db;

  public static final int thickness = 0x7f0302dd;

  public static final int thumbTextPadding = 0x7f0302e1;

  public static final int thumbTint = 0x7f0302e2;

  public static final int thumbTintMode = 0x7f0302e3;

  public static final int tickMark = 0x7f0302e7;

  public static final int tickMarkTint = 0x7f0302e8;

  public static final int tickMarkTintMode = 0x7f0302e9;

  public static final int tint = 0x7f0302eb;

  public static final int tintMode = 0x7f0302ec;

  public static final int title = 0x7f0302ed;

  public static final int titleMargin = 0x7f0302ef;

  public static final int titleMarginBottom = 0x7f0302f0;

  public static final int titleMarginEnd = 0x7f0302f1;

  public static final int titleMarginStart = 0x7f0302f2;

  public static final int titleMarginTop = 0x7f0302f3;

  public static final int titleMargins = 0x7f0302f4;

  public static final int titleTextAppearance = 0x7f0302f5;

  public static final int titleTextColor = 0x7f0302f6;

  public static final int titleTextStyle = 0x7f0302f7;

  public static final int toolbarNavigationButtonStyle = 0x7f0302f9;

  public static final int toolbarStyle = 0x7f0302fa;

  public static final int tooltipForegroundColor = 0x7f0302fb;

  public static final int tooltipFrameBackground = 0x7f0302fc;

  public static final int tooltipText = 0x7f0302fe;

  public static final int track = 0x7f030300;

  public static final int trackTint = 0x7f030305;

  public static final int trackTintMode = 0x7f030306;

  public static final int ttcIndex = 0x7f030308;

  /**
   * After ttcIndex at 0x7f030308 the values skip to 0x7f03031c, and the remaining fields then run
   * without a break.
   */
  public static final int viewInflaterClass = 0x7f03031c;

  public static final int voiceIcon = 0x7f03031d;

  public static final int windowActionBar = 0x7f03031e;

  public static final int windowActionBarOverlay = 0x7f03031f;

  public static final int windowActionModeOverlay = 0x7f030320;

  public static final int windowFixedHeightMajor = 0x7f030321;

  public static final int windowFixedHeightMinor = 0x7f030322;

  public static final int windowFixedWidthMajor = 0x7f030323;

  public static final int windowFixedWidthMinor = 0x7f030324;

  public static final int windowMinWidthMajor = 0x7f030325;

  public static final int windowMinWidthMinor = 0x7f030326;

  /**
   * This is the highest value in the class, 0x7f030327, and it closes the final unbroken run that
   * starts at 0x7f03031c.
   */
  public static final int windowNoTitle = 0x7f030327;
}
