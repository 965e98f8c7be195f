package com.km.maker.santa;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f040000;
        public static final int grow_from_bottom=0x7f040001;
        public static final int grow_from_bottomleft_to_topright=0x7f040002;
        public static final int grow_from_bottomright_to_topleft=0x7f040003;
        public static final int grow_from_top=0x7f040004;
        public static final int grow_from_topleft_to_bottomright=0x7f040005;
        public static final int grow_from_topright_to_bottomleft=0x7f040006;
        public static final int pump_bottom=0x7f040007;
        public static final int pump_top=0x7f040008;
        public static final int rail=0x7f040009;
        public static final int shrink_from_bottom=0x7f04000a;
        public static final int shrink_from_bottomleft_to_topright=0x7f04000b;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000c;
        public static final int shrink_from_top=0x7f04000d;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000e;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000f;
    }
    public static final class attr {
        public static final int adSize=0x7f010002;
        public static final int adUnitId=0x7f010003;
        public static final int numColumns=0x7f010000;
        public static final int numRows=0x7f010001;
    }
    public static final class color {
        public static final int background1=0x7f060006;
        public static final int background2=0x7f060007;
        public static final int background3=0x7f060008;
        public static final int blue2=0x7f060017;
        public static final int blue25=0x7f060018;
        public static final int eden_dark=0x7f060010;
        public static final int eden_dark_green=0x7f06000f;
        public static final int eden_green=0x7f06000e;
        public static final int eden_light=0x7f06000c;
        public static final int eden_light_green=0x7f06000d;
        public static final int eden_red=0x7f060011;
        public static final int foreground1=0x7f060003;
        public static final int foreground10=0x7f060004;
        public static final int foreground2=0x7f060005;
        public static final int grey05=0x7f060019;
        public static final int orange4=0x7f060015;
        public static final int orange5=0x7f060016;
        public static final int pinned_header_background=0x7f06000b;
        public static final int session_foreground_past=0x7f06000a;
        public static final int title_background=0x7f060000;
        public static final int title_separator=0x7f060009;
        public static final int title_text=0x7f060001;
        public static final int title_text_alt=0x7f060002;
        public static final int translucent_white=0x7f060012;
        public static final int white1=0x7f06001a;
        public static final int white2=0x7f06001b;
        public static final int yellow1=0x7f060013;
        public static final int yellow2=0x7f060014;
    }
    public static final class dimen {
        public static final int ambilwarna_satudp=0x7f070006;
        public static final int colorstrip_height=0x7f070000;
        public static final int now_playing_height=0x7f070002;
        public static final int text_size_large=0x7f070005;
        public static final int text_size_medium=0x7f070004;
        public static final int text_size_small=0x7f070003;
        public static final int title_height=0x7f070001;
    }
    public static final class drawable {
        public static final int action_item_btn=0x7f020000;
        public static final int action_item_selected=0x7f020001;
        public static final int annoying=0x7f020002;
        public static final int arrow_down=0x7f020003;
        public static final int arrow_up=0x7f020004;
        public static final int baby=0x7f020005;
        public static final int background=0x7f020006;
        public static final int beard0=0x7f020007;
        public static final int beard1=0x7f020008;
        public static final int beard2=0x7f020009;
        public static final int beard3=0x7f02000a;
        public static final int beard4=0x7f02000b;
        public static final int beard5=0x7f02000c;
        public static final int beard6=0x7f02000d;
        public static final int beard7=0x7f02000e;
        public static final int broke=0x7f02000f;
        public static final int btn_black=0x7f020010;
        public static final int btn_blue_matte=0x7f020011;
        public static final int btn_custom=0x7f020012;
        public static final int btn_orange=0x7f020013;
        public static final int btn_red=0x7f020014;
        public static final int btn_red_matte=0x7f020015;
        public static final int bug=0x7f020016;
        public static final int burn=0x7f020017;
        public static final int camera=0x7f020018;
        public static final int cat=0x7f020019;
        public static final int close=0x7f02001a;
        public static final int custombutton=0x7f02001b;
        public static final int danceelephant=0x7f02001c;
        public static final int dancemonkey=0x7f02001d;
        public static final int devil=0x7f02001e;
        public static final int drawphoto=0x7f02001f;
        public static final int eyebrow1=0x7f020020;
        public static final int eyebrow2=0x7f020021;
        public static final int eyebrow3=0x7f020022;
        public static final int eyebrow4=0x7f020023;
        public static final int facebook=0x7f020024;
        public static final int fb=0x7f020025;
        public static final int fish=0x7f020026;
        public static final int fishtank=0x7f020027;
        public static final int gallery=0x7f020028;
        public static final int green=0x7f020029;
        public static final int hat0=0x7f02002a;
        public static final int hat1=0x7f02002b;
        public static final int hat2=0x7f02002c;
        public static final int hat3=0x7f02002d;
        public static final int hat4=0x7f02002e;
        public static final int hole=0x7f02002f;
        public static final int ic_launcher=0x7f020030;
        public static final int icon=0x7f020031;
        public static final int magic=0x7f020032;
        public static final int more=0x7f020033;
        public static final int parrot=0x7f020034;
        public static final int photoeffects=0x7f020035;
        public static final int piano=0x7f020036;
        public static final int popup=0x7f020037;
        public static final int rain=0x7f020038;
        public static final int save=0x7f020039;
        public static final int seekbar_progress=0x7f02003a;
        public static final int seekbar_progress_bg=0x7f02003b;
        public static final int share=0x7f02003c;
        public static final int sleep=0x7f02003d;
        public static final int slider=0x7f02003e;
        public static final int stripe=0x7f02003f;
        public static final int talkfish=0x7f020040;
        public static final int ufo=0x7f020041;
        public static final int wallpaper=0x7f020042;
        public static final int warp=0x7f020043;
        public static final int zombie=0x7f020044;
    }
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int adView=0x7f05000a;
        public static final int allScreen=0x7f050011;
        public static final int anglebar=0x7f05002e;
        public static final int arrow_down=0x7f050028;
        public static final int arrow_up=0x7f050027;
        public static final int beardicon=0x7f050006;
        public static final int beardtitle=0x7f050007;
        public static final int closeBarBtn=0x7f050030;
        public static final int eyeicon=0x7f050008;
        public static final int eyetitle=0x7f050009;
        public static final int friendsview=0x7f05000c;
        public static final int galhome=0x7f05000d;
        public static final int galleryTitle=0x7f05000f;
        public static final int galleryhome=0x7f05000e;
        public static final int ghostView=0x7f050012;
        public static final int home=0x7f050017;
        public static final int home_btn1=0x7f05001c;
        public static final int home_btn1001=0x7f050019;
        public static final int home_btn1002=0x7f050018;
        public static final int home_btn11=0x7f05001a;
        public static final int home_btn12=0x7f05001b;
        public static final int home_btn2=0x7f05001d;
        public static final int home_btn3=0x7f05001e;
        public static final int home_btn4=0x7f05001f;
        public static final int home_btn5=0x7f050020;
        public static final int home_btn6=0x7f050021;
        public static final int icon=0x7f050022;
        public static final int image=0x7f050029;
        public static final int iv_icon=0x7f050004;
        public static final int myGrid=0x7f050010;
        public static final int newBeard=0x7f050015;
        public static final int newEyes=0x7f050014;
        public static final int newHair=0x7f050013;
        public static final int rowtext_top=0x7f05002a;
        public static final int scroller=0x7f050025;
        public static final int sizebar=0x7f05002c;
        public static final int title=0x7f050023;
        public static final int topsv=0x7f050016;
        public static final int tracks=0x7f050026;
        public static final int tv_title=0x7f050005;
        public static final int txt=0x7f05000b;
        public static final int txtangle=0x7f05002d;
        public static final int txtinspick=0x7f050024;
        public static final int txtsize=0x7f05002b;
        public static final int txtspace=0x7f05002f;
    }
    public static final class layout {
        public static final int action_item_horizontal=0x7f030000;
        public static final int action_item_vertical=0x7f030001;
        public static final int beardimagedlg=0x7f030002;
        public static final int eyeimagedlg=0x7f030003;
        public static final int friendlist=0x7f030004;
        public static final int galleryview=0x7f030005;
        public static final int ghoster=0x7f030006;
        public static final int home=0x7f030007;
        public static final int horiz_separator=0x7f030008;
        public static final int imagedlg=0x7f030009;
        public static final int imagepicker=0x7f03000a;
        public static final int moreapps=0x7f03000b;
        public static final int popup_horizontal=0x7f03000c;
        public static final int popup_vertical=0x7f03000d;
        public static final int rowlayout=0x7f03000e;
        public static final int seekbardlg=0x7f03000f;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int image_path=0x7f080001;
    }
    public static final class style {
        public static final int Animations=0x7f090003;
        public static final int Animations_PopDownMenu=0x7f090004;
        public static final int Animations_PopDownMenu_Center=0x7f090005;
        public static final int Animations_PopDownMenu_Left=0x7f090006;
        public static final int Animations_PopDownMenu_Reflect=0x7f090008;
        public static final int Animations_PopDownMenu_Right=0x7f090007;
        public static final int Animations_PopUpMenu=0x7f090009;
        public static final int Animations_PopUpMenu_Center=0x7f09000a;
        public static final int Animations_PopUpMenu_Left=0x7f09000b;
        public static final int Animations_PopUpMenu_Reflect=0x7f09000d;
        public static final int Animations_PopUpMenu_Right=0x7f09000c;
        public static final int HomeButton=0x7f090001;
        public static final int MainButton=0x7f090002;
        public static final int PhotoGrid=0x7f090000;
        public static final int Theme=0x7f09000e;
    }
    public static final class styleable {
        public static final int[] GridLayout={
            0x7f010000,  0x7f010001
        };
        public static final int GridLayout_numColumns=0;
        public static final int GridLayout_numRows=1;
        public static final int[] com_google_ads_AdView={
            0x7f010002,  0x7f010003
        };
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
    }
}
