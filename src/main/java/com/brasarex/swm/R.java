package com.brasarex.swm;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int overlayBackground=0x7f040000;
        public static final int overlayBackgroundTransparent=0x7f040001;
        public static final int standardText=0x7f040002;
    }
    public static final class drawable {
        public static final int arrow_right__clicked=0x7f020000;
        public static final int arrow_right__normal=0x7f020001;
        public static final int arrow_right_button=0x7f020002;
        public static final int back_button=0x7f020003;
        public static final int back_button__clicked=0x7f020004;
        public static final int back_button__normal=0x7f020005;
        public static final int browse_button=0x7f020006;
        public static final int browse_button__clicked=0x7f020007;
        public static final int browse_button__normal=0x7f020008;
        public static final int clear__clicked=0x7f020009;
        public static final int clear__normal=0x7f02000a;
        public static final int clear_button=0x7f02000b;
        public static final int create_button=0x7f02000c;
        public static final int create_button__clicked=0x7f02000d;
        public static final int create_button__normal=0x7f02000e;
        public static final int dark_purple_gradient=0x7f02000f;
        public static final int delete_lrc__clicked=0x7f020010;
        public static final int delete_lrc__normal=0x7f020011;
        public static final int delete_lrc_button=0x7f020012;
        public static final int edit_button=0x7f020013;
        public static final int edit_button__clicked=0x7f020014;
        public static final int edit_button__normal=0x7f020015;
        public static final int email_button=0x7f020016;
        public static final int email_button__clicked=0x7f020017;
        public static final int email_button__normal=0x7f020018;
        public static final int etc_button=0x7f020019;
        public static final int etc_button__clicked=0x7f02001a;
        public static final int etc_button__normal=0x7f02001b;
        public static final int extract_from_lrc__clicked=0x7f02001c;
        public static final int extract_from_lrc__normal=0x7f02001d;
        public static final int extract_from_lrc_button=0x7f02001e;
        public static final int get_lrcs_button=0x7f02001f;
        public static final int get_lrcs_button__clicked=0x7f020020;
        public static final int get_lrcs_button__normal=0x7f020021;
        public static final int horizontal_separator_gradient=0x7f020022;
        public static final int icon=0x7f020023;
        public static final int line_background=0x7f020024;
        public static final int lrcs_button=0x7f020025;
        public static final int lrcs_button__clicked=0x7f020026;
        public static final int lrcs_button__normal=0x7f020027;
        public static final int menu_splash=0x7f020028;
        public static final int my_lrcs_button=0x7f020029;
        public static final int my_lrcs_button__clicked=0x7f02002a;
        public static final int my_lrcs_button__normal=0x7f02002b;
        public static final int no__clicked=0x7f02002c;
        public static final int no__normal=0x7f02002d;
        public static final int no_button=0x7f02002e;
        public static final int save__clicked=0x7f02002f;
        public static final int save__normal=0x7f020030;
        public static final int save_button=0x7f020031;
        public static final int scan_now_button=0x7f020032;
        public static final int scan_now_button__clicked=0x7f020033;
        public static final int scan_now_button__normal=0x7f020034;
        public static final int scan_sd_button=0x7f020035;
        public static final int scan_sd_button__clicked=0x7f020036;
        public static final int scan_sd_button__normal=0x7f020037;
        public static final int search_action__clicked=0x7f020038;
        public static final int search_action__normal=0x7f020039;
        public static final int search_action_button=0x7f02003a;
        public static final int search_button=0x7f02003b;
        public static final int search_button__clicked=0x7f02003c;
        public static final int search_button__normal=0x7f02003d;
        public static final int yes__clicked=0x7f02003e;
        public static final int yes__normal=0x7f02003f;
        public static final int yes_button=0x7f020040;
    }
    public static final class id {
        public static final int afterSearchMessageTextView=0x7f07002b;
        public static final int artistTextView=0x7f070020;
        public static final int bodyTextView=0x7f070003;
        public static final int clearNameButton=0x7f070008;
        public static final int container=0x7f07001f;
        public static final int contentFrameLayout=0x7f070001;
        public static final int deleteFileButton=0x7f07000c;
        public static final int descriptionTextView=0x7f070025;
        public static final int fileNameEditText=0x7f070007;
        public static final int fileNameTextView=0x7f070006;
        public static final int getFromLrcButton=0x7f070009;
        public static final int getLrcsFrameLayout=0x7f07001d;
        public static final int headerLinearLayout=0x7f070000;
        public static final int headerNavigationLayout=0x7f070016;
        public static final int helpTextView=0x7f070023;
        public static final int leftButton=0x7f070017;
        public static final int linkButton=0x7f070026;
        public static final int listLayout=0x7f07000d;
        public static final int menuContainerLinearLayout=0x7f070015;
        public static final int noButton=0x7f070005;
        public static final int pausedOverlayLayout=0x7f07002c;
        public static final int playbackSpeedLayout=0x7f07000e;
        public static final int preSearchLinearLayout=0x7f070030;
        public static final int rightButton=0x7f070018;
        public static final int rootFrameLayout=0x7f070024;
        public static final int rootLinearLayout=0x7f070014;
        public static final int saveChangesButton=0x7f07000a;
        public static final int scrollView=0x7f07001e;
        public static final int scrollingPausedTextView=0x7f07002d;
        public static final int searchButton=0x7f070028;
        public static final int searchButtonLayout=0x7f070012;
        public static final int searchButtonLinearLayout=0x7f070027;
        public static final int searchEditText=0x7f07002e;
        public static final int searchFinishedLinearLayout=0x7f07002a;
        public static final int searchImageView=0x7f07002f;
        public static final int searchInProgressLinearLayout=0x7f070029;
        public static final int searchPromptTextView=0x7f070013;
        public static final int searchWebView=0x7f070033;
        public static final int someContentTextView=0x7f070002;
        public static final int songTitleTextView=0x7f070021;
        public static final int spacerView=0x7f070022;
        public static final int speedScaleSeekBar=0x7f070011;
        public static final int speedScaleTextView=0x7f070010;
        public static final int speedTextLayout=0x7f07000f;
        public static final int text1=0x7f07001b;
        public static final int text2=0x7f07001c;
        public static final int title=0x7f07000b;
        public static final int titleFrameLayout=0x7f070019;
        public static final int titleTextView=0x7f07001a;
        public static final int webView=0x7f070035;
        public static final int webViewFrameLayout=0x7f070032;
        public static final int webViewLinearLayout=0x7f070031;
        public static final int websearchExplanationTextView=0x7f070034;
        public static final int yesButton=0x7f070004;
    }
    public static final class layout {
        public static final int about_lrcs_screen=0x7f030000;
        public static final int confirmation_dialog=0x7f030001;
        public static final int edit_file_record_screen=0x7f030002;
        public static final int file_list_screen=0x7f030003;
        public static final int get_lrcs_screen=0x7f030004;
        public static final int header=0x7f030005;
        public static final int listitem=0x7f030006;
        public static final int menu_screen=0x7f030007;
        public static final int player_screen=0x7f030008;
        public static final int quick_menu_item=0x7f030009;
        public static final int row=0x7f03000a;
        public static final int scan_screen=0x7f03000b;
        public static final int scrolling_paused_overlay_layout=0x7f03000c;
        public static final int web_search_screen=0x7f03000d;
        public static final int webview_screen=0x7f03000e;
    }
    public static final class string {
        public static final int app_name=0x7f05000a;
        public static final int browse=0x7f050005;
        public static final int create=0x7f050006;
        public static final int editing__confirm_delete_dialog__body=0x7f050012;
        public static final int editing__confirm_delete_dialog__title=0x7f050011;
        public static final int email=0x7f050007;
        public static final int etc=0x7f050009;
        public static final int eula_accept=0x7f050001;
        public static final int eula_refuse=0x7f050002;
        public static final int eula_title=0x7f050000;
        public static final int more_about_lrcs=0x7f050008;
        public static final int scan=0x7f050004;
        public static final int scan_screen_activity__hang_in=0x7f05000d;
        public static final int scan_screen_activity__how_to=0x7f05000b;
        public static final int scan_screen_activity__none_found=0x7f05000f;
        public static final int scan_screen_activity__search_in_progress=0x7f05000c;
        public static final int scan_screen_activity__success=0x7f05000e;
        public static final int search=0x7f050003;
        public static final int web_search__pre_search_text=0x7f050010;
    }
    public static final class style {
        public static final int file_list_entry_text=0x7f060002;
        public static final int small_text=0x7f060001;
        public static final int song_line_text=0x7f060000;
    }
}
