/*
 * Holds int color identifiers as public static fields: shared interface colors, three theme sets,
 * then palette families of graded shades. No code here computes a value; a caller reads a field
 * wherever it needs one of these identifiers. Sixteen of the nineteen families add A100 to A700
 * accents to shades 50 through 900, while brown, grey and blue grey stop at 900. Numeric order
 * inside a family differs from declaration order, as the red trace below shows.
 */
package app.resources;

/**
 * Values span 2131034137 to 2131035054, above every value in AnimRes, AttrRes and BoolRes. Fields
 * are static but not final, so callers read them at run time and any assignment changes later
 * reads.
 */
public abstract class ColorRes {

    /**
     * Common colors
     */
    public static int grey_1000b = 2131034343;
    /**
     * grey_1000b and grey_1000w, 2131034343 and 2131034344, fall inside the grey family's range,
     * between grey_100 at 2131034342 and grey_200 at 2131034345.
     */
    public static int grey_1000w = 2131034344;
    /**
     * Each font color's dark value is one above its bright value: primary 2131034322 and
     * 2131034323, secondary 2131034324 and 2131034325, disabled 2131034320 and 2131034321.
     */
    public static int font_primary_bright = 2131034322;
    public static int font_secondary_bright = 2131034324;
    public static int font_disabled_bright = 2131034320;
    public static int switch_disabled_bright = 2131035016;
    /**
     * The backgrounds run bright 2131034163, bright_tablet_sub 2131034164, dark 2131034165,
     * dark_tablet_sub 2131034166, so each dark value is two above its bright one rather than one.
     */
    public static int background_bright = 2131034163;
    public static int background_bright_tablet_sub = 2131034164;
    public static int background_dark = 2131034165;
    public static int background_dark_tablet_sub = 2131034166;
    /**
     * divider_dark at 2131034316 and switch_disabled_dark at 2131035017 are each one above their
     * bright counterparts.
     */
    public static int divider_bright = 2131034315;
    public static int font_primary_dark = 2131034323;
    public static int font_secondary_dark = 2131034325;
    public static int font_disabled_dark = 2131034321;
    public static int background_list_dark = 2131034170;
    public static int switch_disabled_dark = 2131035017;
    /**
     * background_list_bright, 2131034169, is one below background_list_dark although declared
     * after it.
     */
    public static int background_list_bright = 2131034169;
    public static int background_menu_pressed = 2131034173;
    public static int divider_dark = 2131034316;
    /**
     * warningBackground, 2131035040, sits one below yellow_100 at 2131035041, and ripple,
     * 2131035009, one above red_A700 at 2131035008.
     */
    public static int warningBackground = 2131035040;
    public static int ripple = 2131035009;
    public static int background_alpha = 2131034162;
    /**
     * flatButtonAlert, 2131034319, is one below font_disabled_bright at 2131034320.
     */
    public static int flatButtonAlert = 2131034319;

    /**
     * Theme colors
     */
    public static int primary_pink = 2131034976;
    /**
     * No fixed offset maps one theme's fields to another's: accentAlpha steps by one from blue to
     * green to pink, 2131034137 to 2131034139, but accent jumps from green 2131034141 to pink
     * 2131034144.
     */
    public static int accent_pink = 2131034144;
    public static int primary_dark_pink = 2131034972;
    public static int primary_alpha_pink = 2131034966;
    public static int accentAlpha_pink = 2131034139;
    /**
     * The primary_alpha values for blue, green and pink are consecutive, 2131034964 to 2131034966,
     * with primary_blue and primary_dark_blue directly after at 2131034967 and 2131034968.
     */
    public static int primary_blue = 2131034967;
    public static int accent_blue = 2131034140;
    public static int primary_dark_blue = 2131034968;
    public static int primary_alpha_blue = 2131034964;
    public static int accentAlpha_blue = 2131034137;
    /**
     * For green and pink the dark value is four below the primary one, such as 2131034969 against
     * 2131034973, but primary_dark_blue is one above primary_blue.
     */
    public static int primary_green = 2131034973;
    public static int accent_green = 2131034141;
    public static int primary_dark_green = 2131034969;
    public static int primary_alpha_green = 2131034965;
    public static int accentAlpha_green = 2131034138;

    /**
     * Red colors
     */
    public static int red_50 = 2131034999;
    /**
     * Each family of fourteen follows one layout, traced here for red: 100 to 400 take 2131034995
     * to 2131034998, 50 takes 2131034999, 500 to 900 take 2131035000 to 2131035004, and A100 to
     * A700 take 2131035005 to 2131035008.
     */
    public static int red_100 = 2131034995;
    public static int red_200 = 2131034996;
    public static int red_300 = 2131034997;
    public static int red_400 = 2131034998;
    public static int red_500 = 2131035000;
    public static int red_600 = 2131035001;
    public static int red_700 = 2131035002;
    public static int red_800 = 2131035003;
    public static int red_900 = 2131035004;
    public static int red_A100 = 2131035005;
    public static int red_A200 = 2131035006;
    public static int red_A400 = 2131035007;
    public static int red_A700 = 2131035008;

    /**
     * Pink colors
     */
    public static int pink_50 = 2131034954;
    /**
     * Pink follows the red layout from 2131034950: pink_100 is the base, pink_50 is base plus 4,
     * pink_500 base plus 5 and pink_A700 base plus 13.
     */
    public static int pink_100 = 2131034950;
    public static int pink_200 = 2131034951;
    public static int pink_300 = 2131034952;
    public static int pink_400 = 2131034953;
    public static int pink_500 = 2131034955;
    public static int pink_600 = 2131034956;
    public static int pink_700 = 2131034957;
    public static int pink_800 = 2131034958;
    public static int pink_900 = 2131034959;
    public static int pink_A100 = 2131034960;
    public static int pink_A200 = 2131034961;
    public static int pink_A400 = 2131034962;
    public static int pink_A700 = 2131034963;

    /**
     * Blue colors
     */
    public static int blue_50 = 2131034178;
    /**
     * blue_100 at 2131034174 is one above background_menu_pressed, and the family ends at
     * blue_A700, 2131034187, one below blue_grey_100.
     */
    public static int blue_100 = 2131034174;
    public static int blue_200 = 2131034175;
    public static int blue_300 = 2131034176;
    public static int blue_400 = 2131034177;
    public static int blue_500 = 2131034179;
    public static int blue_600 = 2131034180;
    public static int blue_700 = 2131034181;
    public static int blue_800 = 2131034182;
    public static int blue_900 = 2131034183;
    public static int blue_A100 = 2131034184;
    public static int blue_A200 = 2131034185;
    public static int blue_A400 = 2131034186;
    public static int blue_A700 = 2131034187;
    /**
     * alert, 2131034145, is declared with blue but sits between accent_pink at 2131034144 and
     * amber_100 at 2131034146.
     */
    public static int alert = 2131034145;

    /**
     * Purple colors
     */
    public static int purple_50 = 2131034985;
    /**
     * Purple spans 2131034981 to 2131034994 and is followed directly by red at 2131034995.
     */
    public static int purple_100 = 2131034981;
    public static int purple_200 = 2131034982;
    public static int purple_300 = 2131034983;
    public static int purple_400 = 2131034984;
    public static int purple_500 = 2131034986;
    public static int purple_600 = 2131034987;
    public static int purple_700 = 2131034988;
    public static int purple_800 = 2131034989;
    public static int purple_900 = 2131034990;
    public static int purple_A100 = 2131034991;
    public static int purple_A200 = 2131034992;
    public static int purple_A400 = 2131034993;
    public static int purple_A700 = 2131034994;

    /**
     * Deep purple colors
     */
    public static int deep_purple_50 = 2131034263;
    /**
     * Deep purple, 2131034259 to 2131034272, starts directly after deep orange ends at 2131034258.
     */
    public static int deep_purple_100 = 2131034259;
    public static int deep_purple_200 = 2131034260;
    public static int deep_purple_300 = 2131034261;
    public static int deep_purple_400 = 2131034262;
    public static int deep_purple_500 = 2131034264;
    public static int deep_purple_600 = 2131034265;
    public static int deep_purple_700 = 2131034266;
    public static int deep_purple_800 = 2131034267;
    public static int deep_purple_900 = 2131034268;
    public static int deep_purple_A100 = 2131034269;
    public static int deep_purple_A200 = 2131034270;
    public static int deep_purple_A400 = 2131034271;
    public static int deep_purple_A700 = 2131034272;

    /**
     * Indigo colors
     */
    public static int indigo_50 = 2131034361;
    /**
     * Indigo, 2131034357 to 2131034370, is followed without a gap by light blue, light green and
     * lime, so those four families fill 2131034357 to 2131034412.
     */
    public static int indigo_100 = 2131034357;
    public static int indigo_200 = 2131034358;
    public static int indigo_300 = 2131034359;
    public static int indigo_400 = 2131034360;
    public static int indigo_500 = 2131034362;
    public static int indigo_600 = 2131034363;
    public static int indigo_700 = 2131034364;
    public static int indigo_800 = 2131034365;
    public static int indigo_900 = 2131034366;
    public static int indigo_A100 = 2131034367;
    public static int indigo_A200 = 2131034368;
    public static int indigo_A400 = 2131034369;
    public static int indigo_A700 = 2131034370;

    /**
     * Light blue colors
     */
    public static int light_blue_50 = 2131034375;
    /**
     * Light blue, 2131034371 to 2131034384, keeps the red layout, with light_blue_50 at base plus
     * 4, 2131034375.
     */
    public static int light_blue_100 = 2131034371;
    public static int light_blue_200 = 2131034372;
    public static int light_blue_300 = 2131034373;
    public static int light_blue_400 = 2131034374;
    public static int light_blue_500 = 2131034376;
    public static int light_blue_600 = 2131034377;
    public static int light_blue_700 = 2131034378;
    public static int light_blue_800 = 2131034379;
    public static int light_blue_900 = 2131034380;
    public static int light_blue_A100 = 2131034381;
    public static int light_blue_A200 = 2131034382;
    public static int light_blue_A400 = 2131034383;
    public static int light_blue_A700 = 2131034384;

    /**
     * Cyan colors
     */
    public static int cyan_50 = 2131034235;
    /**
     * Cyan spans 2131034231 to 2131034244 and deep orange begins at the next value, 2131034245.
     */
    public static int cyan_100 = 2131034231;
    public static int cyan_200 = 2131034232;
    public static int cyan_300 = 2131034233;
    public static int cyan_400 = 2131034234;
    public static int cyan_500 = 2131034236;
    public static int cyan_600 = 2131034237;
    public static int cyan_700 = 2131034238;
    public static int cyan_800 = 2131034239;
    public static int cyan_900 = 2131034240;
    public static int cyan_A100 = 2131034241;
    public static int cyan_A200 = 2131034242;
    public static int cyan_A400 = 2131034243;
    public static int cyan_A700 = 2131034244;

    /**
     * Teal colors
     */
    public static int teal_50 = 2131035028;
    /**
     * Teal spans 2131035024 to 2131035037, above switch_disabled_dark at 2131035017 and below
     * warningBackground at 2131035040.
     */
    public static int teal_100 = 2131035024;
    public static int teal_200 = 2131035025;
    public static int teal_300 = 2131035026;
    public static int teal_400 = 2131035027;
    public static int teal_500 = 2131035029;
    public static int teal_600 = 2131035030;
    public static int teal_700 = 2131035031;
    public static int teal_800 = 2131035032;
    public static int teal_900 = 2131035033;
    public static int teal_A100 = 2131035034;
    public static int teal_A200 = 2131035035;
    public static int teal_A400 = 2131035036;
    public static int teal_A700 = 2131035037;

    /**
     * Green colors
     */
    public static int green_50 = 2131034332;
    /**
     * Green spans 2131034328 to 2131034341, and grey_100 at 2131034342 follows it directly.
     */
    public static int green_100 = 2131034328;
    public static int green_200 = 2131034329;
    public static int green_300 = 2131034330;
    public static int green_400 = 2131034331;
    public static int green_500 = 2131034333;
    public static int green_600 = 2131034334;
    public static int green_700 = 2131034335;
    public static int green_800 = 2131034336;
    public static int green_900 = 2131034337;
    public static int green_A100 = 2131034338;
    public static int green_A200 = 2131034339;
    public static int green_A400 = 2131034340;
    public static int green_A700 = 2131034341;

    /**
     * Light green colors
     */
    public static int light_green_50 = 2131034389;
    /**
     * The 50 shade, 2131034389, sits between light_green_400 at 2131034388 and light_green_500 at
     * 2131034390, so shade order is not numeric order.
     */
    public static int light_green_100 = 2131034385;
    public static int light_green_200 = 2131034386;
    public static int light_green_300 = 2131034387;
    public static int light_green_400 = 2131034388;
    public static int light_green_500 = 2131034390;
    public static int light_green_600 = 2131034391;
    public static int light_green_700 = 2131034392;
    public static int light_green_800 = 2131034393;
    public static int light_green_900 = 2131034394;
    public static int light_green_A100 = 2131034395;
    public static int light_green_A200 = 2131034396;
    public static int light_green_A400 = 2131034397;
    public static int light_green_A700 = 2131034398;

    /**
     * Lime colors
     */
    public static int lime_50 = 2131034403;
    /**
     * lime_A700 at 2131034412 is the last value of the indigo-to-lime run.
     */
    public static int lime_100 = 2131034399;
    public static int lime_200 = 2131034400;
    public static int lime_300 = 2131034401;
    public static int lime_400 = 2131034402;
    public static int lime_500 = 2131034404;
    public static int lime_600 = 2131034405;
    public static int lime_700 = 2131034406;
    public static int lime_800 = 2131034407;
    public static int lime_900 = 2131034408;
    public static int lime_A100 = 2131034409;
    public static int lime_A200 = 2131034410;
    public static int lime_A400 = 2131034411;
    public static int lime_A700 = 2131034412;

    /**
     * Yellow colors
     */
    public static int yellow_50 = 2131035045;
    /**
     * Yellow, 2131035041 to 2131035054, starts one above warningBackground.
     */
    public static int yellow_100 = 2131035041;
    public static int yellow_200 = 2131035042;
    public static int yellow_300 = 2131035043;
    public static int yellow_400 = 2131035044;
    public static int yellow_500 = 2131035046;
    public static int yellow_600 = 2131035047;
    public static int yellow_700 = 2131035048;
    public static int yellow_800 = 2131035049;
    public static int yellow_900 = 2131035050;
    public static int yellow_A100 = 2131035051;
    public static int yellow_A200 = 2131035052;
    public static int yellow_A400 = 2131035053;
    public static int yellow_A700 = 2131035054;

    /**
     * Amber colors
     */
    public static int amber_50 = 2131034150;
    /**
     * Amber spans 2131034146 to 2131034159, directly after alert.
     */
    public static int amber_100 = 2131034146;
    public static int amber_200 = 2131034147;
    public static int amber_300 = 2131034148;
    public static int amber_400 = 2131034149;
    public static int amber_500 = 2131034151;
    public static int amber_600 = 2131034152;
    public static int amber_700 = 2131034153;
    public static int amber_800 = 2131034154;
    public static int amber_900 = 2131034155;
    public static int amber_A100 = 2131034156;
    public static int amber_A200 = 2131034157;
    public static int amber_A400 = 2131034158;
    public static int amber_A700 = 2131034159;

    /**
     * Orange colors
     */
    public static int orange_50 = 2131034940;
    /**
     * Orange spans 2131034936 to 2131034949 and pink follows at 2131034950.
     */
    public static int orange_100 = 2131034936;
    public static int orange_200 = 2131034937;
    public static int orange_300 = 2131034938;
    public static int orange_400 = 2131034939;
    public static int orange_500 = 2131034941;
    public static int orange_600 = 2131034942;
    public static int orange_700 = 2131034943;
    public static int orange_800 = 2131034944;
    public static int orange_900 = 2131034945;
    public static int orange_A100 = 2131034946;
    public static int orange_A200 = 2131034947;
    public static int orange_A400 = 2131034948;
    public static int orange_A700 = 2131034949;

    /**
     * Deep orange colors
     */
    public static int deep_orange_50 = 2131034249;
    /**
     * Deep orange, 2131034245 to 2131034258, sits between cyan and deep purple with no gap on
     * either side.
     */
    public static int deep_orange_100 = 2131034245;
    public static int deep_orange_200 = 2131034246;
    public static int deep_orange_300 = 2131034247;
    public static int deep_orange_400 = 2131034248;
    public static int deep_orange_500 = 2131034250;
    public static int deep_orange_600 = 2131034251;
    public static int deep_orange_700 = 2131034252;
    public static int deep_orange_800 = 2131034253;
    public static int deep_orange_900 = 2131034254;
    public static int deep_orange_A100 = 2131034255;
    public static int deep_orange_A200 = 2131034256;
    public static int deep_orange_A400 = 2131034257;
    public static int deep_orange_A700 = 2131034258;

    /**
     * Brown colors
     */
    public static int brown_50 = 2131034208;
    /**
     * Brown has ten values, 2131034204 to 2131034213: the red layout without the four A shades, so
     * brown_900 is base plus 9.
     */
    public static int brown_100 = 2131034204;
    public static int brown_200 = 2131034205;
    public static int brown_300 = 2131034206;
    public static int brown_400 = 2131034207;
    public static int brown_500 = 2131034209;
    public static int brown_600 = 2131034210;
    public static int brown_700 = 2131034211;
    public static int brown_800 = 2131034212;
    public static int brown_900 = 2131034213;

    /**
     * Grey colors
     */
    public static int grey_50 = 2131034348;
    /**
     * Grey departs from the brown layout: grey_200 is three above grey_100, and grey_50 at
     * 2131034348 is six above it rather than four.
     */
    public static int grey_100 = 2131034342;
    public static int grey_200 = 2131034345;
    public static int grey_300 = 2131034346;
    public static int grey_400 = 2131034347;
    public static int grey_500 = 2131034349;
    public static int grey_600 = 2131034350;
    public static int grey_700 = 2131034351;
    public static int grey_800 = 2131034352;
    public static int grey_900 = 2131034353;

    /**
     * Blue grey colors
     */
    public static int blue_grey_50 = 2131034192;
    /**
     * Blue grey follows the brown layout from 2131034188, ending with blue_grey_900 at 2131034197.
     */
    public static int blue_grey_100 = 2131034188;
    public static int blue_grey_200 = 2131034189;
    public static int blue_grey_300 = 2131034190;
    public static int blue_grey_400 = 2131034191;
    public static int blue_grey_500 = 2131034193;
    public static int blue_grey_600 = 2131034194;
    public static int blue_grey_700 = 2131034195;
    public static int blue_grey_800 = 2131034196;
    public static int blue_grey_900 = 2131034197;

    /**
     * ic_launcher_background, 2131034356, is one below indigo_100.
     */
    public static int ic_launcher_background = 2131034356;
}
