package com.elsaria;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow1=0x7f020000;
        public static final int arrow2=0x7f020001;
        public static final int back_pano_village=0x7f020002;
        public static final int back_sky=0x7f020003;
        public static final int back_star=0x7f020004;
        public static final int button_more=0x7f020005;
        public static final int button_start=0x7f020006;
        public static final int circle=0x7f020007;
        public static final int cubes=0x7f020008;
        public static final int dango=0x7f020009;
        public static final int fire=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int icon1=0x7f02000c;
        public static final int icon12=0x7f02000d;
        public static final int icon2=0x7f02000e;
        public static final int icon3=0x7f02000f;
        public static final int logo1=0x7f020010;
        public static final int message=0x7f020011;
        public static final int number_texture=0x7f020012;
        public static final int peronsoft=0x7f020013;
        public static final int stage_select=0x7f020014;
        public static final int stages=0x7f020015;
        public static final int start=0x7f020016;
    }
    public static final class id {
        public static final int adView=0x7f050002;
        public static final int glLayout=0x7f050000;
        public static final int glView=0x7f050001;
        public static final int icons=0x7f050003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
