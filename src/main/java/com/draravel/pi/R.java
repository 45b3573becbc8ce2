package com.draravel.pi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int activity_title_bar=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int aboutBtn=0x7f060006;
        public static final int calculateBtn=0x7f060005;
        public static final int infoList=0x7f060002;
        public static final int mainLayout=0x7f060001;
        public static final int piList=0x7f060003;
        public static final int result=0x7f060007;
        public static final int shareBtn=0x7f060004;
        public static final int versionText=0x7f060000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int about=0x7f040013;
        public static final int app_name=0x7f040000;
        public static final int calculate=0x7f04000c;
        public static final int cancel=0x7f040009;
        public static final int computing=0x7f04000b;
        public static final int cpu_freq=0x7f040003;
        public static final int cpu_info=0x7f04000d;
        public static final int cpu_type=0x7f040002;
        public static final int device_model=0x7f040001;
        public static final int more=0x7f040012;
        public static final int not_calculated=0x7f040006;
        public static final int ok=0x7f040008;
        public static final int pi_calculation=0x7f04000e;
        public static final int pi_result=0x7f04000f;
        public static final int processor_num=0x7f040004;
        public static final int rate=0x7f040011;
        public static final int seconds=0x7f040005;
        public static final int select_digits=0x7f040007;
        public static final int share=0x7f040010;
        public static final int share_result=0x7f040015;
        public static final int share_using=0x7f040014;
        public static final int share_warning=0x7f040016;
        public static final int wait=0x7f04000a;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
