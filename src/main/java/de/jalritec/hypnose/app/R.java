package de.jalritec.hypnose.app;

public final class R {
    public static final class array {
        public static final int audio_external=0x7f040000;
        public static final int audio_internal=0x7f040001;
        public static final int audio_size=0x7f040002;
        public static final int home=0x7f040003;
        public static final int home_style=0x7f040004;
        public static final int hypnosen=0x7f040005;
        public static final int hypnosen_listheader=0x7f040006;
        public static final int hypnosen_skus=0x7f040007;
        public static final int hypnosen_texts=0x7f040008;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int bode_background=0x7f050000;
        public static final int bode_background_black=0x7f050001;
        public static final int bode_background_red=0x7f050002;
        public static final int bode_backgroundlight=0x7f050003;
        public static final int bode_textcolor=0x7f050004;
    }
    public static final class drawable {
        public static final int adamaslogo=0x7f020000;
        public static final int contact=0x7f020001;
        public static final int home=0x7f020002;
        public static final int hypnose=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int mail=0x7f020005;
        public static final int my_progress=0x7f020006;
        public static final int my_thumb=0x7f020007;
        public static final int navigation=0x7f020008;
        public static final int phone=0x7f020009;
        public static final int play_pressed=0x7f02000a;
        public static final int play_unpressed=0x7f02000b;
        public static final int player_pause=0x7f02000c;
        public static final int player_play=0x7f02000d;
        public static final int printer=0x7f02000e;
        public static final int radar=0x7f02000f;
        public static final int splashscreen=0x7f020010;
        public static final int splashscreenh400=0x7f020011;
        public static final int splashscreenh432=0x7f020012;
        public static final int splashscreenh480=0x7f020013;
        public static final int splashscreenh800=0x7f020014;
        public static final int splashscreenh854=0x7f020015;
    }
    public static final class id {
        public static final int centerbtn=0x7f080003;
        public static final int cmail=0x7f08000e;
        public static final int cnav=0x7f08000c;
        public static final int crad=0x7f08000d;
        public static final int downloadbar=0x7f080009;
        public static final int downloadtext=0x7f08000a;
        public static final int homeInfo=0x7f08000f;
        public static final int leftbtn=0x7f080004;
        public static final int progbar=0x7f080006;
        public static final int rightbtn=0x7f080005;
        public static final int selected_name=0x7f080000;
        public static final int selected_play=0x7f080001;
        public static final int selected_text=0x7f080002;
        public static final int songtitle=0x7f080008;
        public static final int splash=0x7f08000b;
        public static final int time=0x7f080007;
    }
    public static final class layout {
        public static final int activity_categorie=0x7f030000;
        public static final int activity_player=0x7f030001;
        public static final int download=0x7f030002;
        public static final int main=0x7f030003;
        public static final int splash=0x7f030004;
        public static final int tab_contact=0x7f030005;
        public static final int tab_home=0x7f030006;
        public static final int tab_hypnosen=0x7f030007;
        public static final int tab_listitem=0x7f030008;
    }
    public static final class string {
        public static final int Abnehmen=0x7f060000;
        public static final int Blockaden=0x7f060001;
        public static final int Burn_Out=0x7f060002;
        public static final int Migraene=0x7f060003;
        public static final int Mobbing=0x7f060004;
        public static final int Pruefungen=0x7f060005;
        public static final int Rauchen=0x7f060006;
        public static final int Schlafen=0x7f060007;
        public static final int Selbstbewusstsein=0x7f060008;
        public static final int designer=0x7f060009;
        public static final int downloadtitle=0x7f06000a;
        public static final int filecorrupted=0x7f06000b;
        public static final int fon=0x7f06000c;
        public static final int impressum=0x7f06000d;
        public static final int institute=0x7f06000e;
        public static final int mail=0x7f06000f;
        public static final int mobil=0x7f060010;
        public static final int nbrOfCategories=0x7f060011;
        public static final int noconnection=0x7f060012;
        public static final int nosdcard=0x7f060013;
        public static final int outofspace=0x7f060014;
        public static final int street=0x7f060015;
        public static final int tab_contact=0x7f060016;
        public static final int tab_home=0x7f060017;
        public static final int tab_hypnosen=0x7f060018;
        public static final int title=0x7f060019;
    }
    public static final class style {
        public static final int boldText=0x7f070000;
        public static final int thinText=0x7f070001;
    }
}
