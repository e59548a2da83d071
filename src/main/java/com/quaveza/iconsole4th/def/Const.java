/*
 * Gathers app-wide constants and static lookup tables that translate between integer codes, fixed
 * server keys, localized display strings and Android resource IDs. TrainingMode converts mode
 * codes to localized names or server names and back. Equipments does the same for equipment codes
 * and lowercase server keys such as "treadmill", and also supplies colors, icons and animation
 * file names. Every localized lookup goes through App.getAppContext(), so these helpers need the
 * application context to exist before they are called. No state is held: each method is a switch
 * or if-chain that falls back to a fixed value on unknown input.
 */
package com.quaveza.iconsole4th.def;

import androidx.core.content.ContextCompat;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members and nested classes; nothing here carries per-instance state.
 */
public class Const   {

    public static  final int CONNECT_DEVICE_REQUEST_CODE   = 1233;

    // Language
    public static final Locale[] LANGUAGES = {
            new Locale("ar"),

            Locale.GERMAN,
            Locale.ENGLISH,

            new Locale("es"),
            Locale.FRENCH,
            Locale.JAPANESE,
            Locale.KOREAN,

            new Locale("pt"),
            new Locale("ru"),
            Locale.CHINA,
    };


    public final static String TAG_DATA_PAGE_1 =   "DATA_PAGE_1";
    public final static String TAG_DATA_PAGE_2 =   "DATA_PAGE_2";
    public final static String TAG_DATA_PAGE_3 =   "DATA_PAGE_3";
    public final static String TAG_ALTITUDE_VIEW =   "ALTITUDE_VIEW";


    public final static String KEY_TITLE       =   "TITLE";
    public final static String KEY_VALUE       =   "VALUE";
    public final static String KEY_DISABLED    =   "DISABLED";
    public final static String KEY_ICON        =   "ICON";
    public final static String KEY_UNIT        =   "UNIT";


    /**
     * Integer codes for the sign-in method, with 0 meaning the method is not known.
     */
    public static final class LoginType{
        public static final int      UNKNOWN      = 0;
        public static final int      EMAIL        = 1;
        public static final int      FACEBOOK     = 2;
        public static final int      GOOGLE       = 3;
        public static final int      WECHAT       = 4;
    }


    /**
     * Mode codes. The value 1 is not assigned, FINAL_MODE equals EGravity (9), and the Hc codes
     * sit far above the range that getType scans.
     */
    public static final class TrainingMode{
        /**
         * Inclusive upper bound of the scan in getType; because StepCounter is 10, it lies outside
         * this bound.
         */
        public static final int FINAL_MODE  = 9;

        public static final int QuickStart  = 0;
        public static final int Interval    = 2;
        public static final int MapMyRoute  = 3;

        public static final int ConstantPower = 4;
        public static final int Programs      = 5;
        public static final int AIWorkout     = 6;
        public static final int StreamVideo   = 7;
        public static final int SmartExercise   = 8;
        public static final int EGravity   = 9;
        public static final int StepCounter   = 10;


        public static final int HcWorkout     = 5001;
        public static final int HcAssessment  = 5002;
        public static final int HcCircuit     = 5003;

        /**
         * Returns the localized label for a mode. Codes without a case, such as 1 or StepCounter,
         * yield an empty string rather than null. The Hc modes return fixed, untranslated names.
         */
        public static String getName(int mode) {
            String modeString = "";
            switch (mode) {
                case QuickStart:
                    modeString = App.getAppContext().getString(R.string.str_quick_start);
                    break;
                case Interval:
                    modeString = App.getAppContext().getString( R.string.str_interval);
                    break;
                case MapMyRoute:
                    modeString = App.getAppContext().getString( R.string.str_map_my_route);
                    break;
                case ConstantPower:
                    modeString = App.getAppContext().getString( R.string.str_general_power);
                    break;
                case Programs:
                    modeString = App.getAppContext().getString( R.string.str_programs);
                    break;
                case StreamVideo:
                    modeString = App.getAppContext().getString( R.string.str_stream_video);
                    break;
                case AIWorkout:
                    modeString = App.getAppContext().getString( R.string.str_ai_training);
                    break;
                case SmartExercise:
                    modeString = App.getAppContext().getString( R.string.str_smart_exercise);
                    break;
                case HcWorkout:
                    modeString = "HcWorkout";
                    break;
                case HcAssessment:
                    modeString = "HcAssessment";
                    break;
                case HcCircuit:
                    modeString = "HcCircuit";
                    break;

                case EGravity:
                    modeString = App.getAppContext().getString( R.string.str_retrainer__egravity);
                    break;
            }
            return modeString;
        }

        /**
         * Maps a mode to the fixed name exchanged with the server. Unlike getName, it returns null
         * for codes without a case, and getType relies on that null to skip gaps such as code 1.
         */
        public static String getServerName(int mode) {
            String modeString = null;
            switch (mode) {
                case QuickStart:
                    modeString = "QuickStart";
                    break;
                case Interval:
                    modeString = "Interval";
                    break;
                case MapMyRoute:
                    modeString = "MapMyRoute";
                    break;
                case ConstantPower:
                    modeString = "Power";
                    break;
                case Programs:
                    modeString = "Programs";
                    break;
                case AIWorkout:
                    modeString = "AiWorkout";
                    break;
                case StreamVideo:
                    modeString = "Video";
                    break;
                case SmartExercise:
                    modeString = "SmartExercise";
                    break;
                case HcWorkout:
                    modeString = "HcWorkout";
                    break;
                case HcAssessment:
                    modeString = "HcAssessment";
                    break;
                case HcCircuit:
                    modeString = "HcCircuit";
                    break;
                case EGravity:
                    modeString = "Egravity";
                    break;
                case StepCounter:
                    modeString = "Stepcounter";
                    break;
            }
            return modeString;
        }

        /**
         * Reverses getName and getServerName. A null input, or a string that matches nothing,
         * gives QuickStart.
         */
        public static int getType(String modeString) {
            int mode = QuickStart;
            if (modeString == null) return QuickStart;

            // Only these three modes are matched by their localized label; every other mode has to
            // be passed by its server name.
            if (modeString.equals(App.getAppContext().getString(R.string.str_quick_start)))               mode = QuickStart;
            else if (modeString.equals(App.getAppContext().getString(R.string.str_interval)))             mode = Interval;
            else if (modeString.equals(App.getAppContext().getString(R.string.str_map_my_route)))         mode = MapMyRoute;

            else {
                // Scans codes 0 through 9 and returns the first whose server name equals the
                // input; for example, "Power" returns 4 when i = 4. Codes above FINAL_MODE,
                // including StepCounter and the Hc modes, are never reached here, so "Stepcounter"
                // comes back as QuickStart.
                for (int i=0; i<=FINAL_MODE; i++){
                    String serverName = getServerName(i);
                    if ( serverName != null ) {
                        if (modeString.equals(serverName)) return i;
                    }
                }
            }

            return mode;
        }

    }

    /**
     * Interval kinds; time-based is the only one defined.
     */
    public static final class IntervalType {
        public static final int TimeInterval    = 0;
    }


    /**
     * Equipment type codes 1 through 18, each value used once. The methods that take a String
     * expect the lowercase server keys that getServerEqNameById produces. They compare with equals
     * on the argument, so a null key throws NullPointerException.
     */
    public static final class Equipments {

        public static final int Dumbbells3kg    = 3;
        public static final int ManualBike      = 4;

        public static final int Treadmill       = 8;

        public static final int Yoga            = 9;
        public static final int Rower           = 11;
        public static final int AbollerWheel    = 13;
        public static final int FlyWheel        = 14;

        public static final int Rest            = 16;
        public static final int Squat           = 15;

        public static final int Step            = 12;
        /**
         * E_Rower has no server key of its own: getNameRes(int) labels it as a rower, while
         * getServerEqNameById returns an empty string for it.
         */
        public static final int E_Rower         = 10;

        public static final int LateralTrainer = 18;
        public static final int EcbRecumbent   = 7;
        public static final int EcbElliptical  = 6;
        public static final int EcbBike        = 5;
        public static final int Stepper        = 17;
        public static final int FreeForm       = 2;
        public static final int WarmUp         = 1;


        /**
         * Returns the color for a server key. "lateral trainer" reuses the ECB bike color, and any
         * unknown key gets the treadmill color.
         */
        public static int getColor(String modeString){
            if (      modeString.equals("treadmill") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorTreadmill);
            else if ( modeString.equals("ecb_recumbent") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorEcbRecumbent);
            else if ( modeString.equals("ecb_elliptical") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorEcbElliptical);
            else if ( modeString.equals("ecb_bike") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorEcbBike);
            else if ( modeString.equals("manual_bike") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorManualBike);
            else if ( modeString.equals("flywheel") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorFlywhell);
            else if ( modeString.equals("rower") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorRower);
            else if ( modeString.equals("stepper") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorStepper);
            else if ( modeString.equals("yoga") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorYoga);
            else if ( modeString.equals("squat") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorSquat);
            else if ( modeString.equals("break") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorRest);
            else if ( modeString.equals("lateral trainer") ) return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorEcbBike);
            return ContextCompat.getColor(App.getAppContext(), R.color.EquipColorTreadmill);
        }
        /**
         * Resolves the key through getNameRes(String), so unknown keys show the treadmill label.
         */
        public static String getName(String modeString){
            return App.getAppContext().getString(Equipments.getNameRes(modeString));
        }
        /**
         * Resolves the code through getNameRes(int), so unknown codes show the ECB bike label, a
         * different fallback from the String overload.
         */
        public static String getName(int mode){
            return App.getAppContext().getString(Equipments.getNameRes(mode));
        }

        /**
         * Recognises the same twelve keys as getType(String); an unmatched key returns the
         * treadmill string resource.
         */
        public static int getNameRes(String modeString){
            if (      modeString.equals("treadmill") ) return R.string.str_aiequipments__treamill;
            else if ( modeString.equals("ecb_recumbent") ) return R.string.str_aiequipments__ecb_recumbent;
            else if ( modeString.equals("ecb_elliptical") ) return R.string.str_aiequipments__ecb_elliptical;
            else if ( modeString.equals("ecb_bike") ) return R.string.str_aiequipments__ecb_bike;
            else if ( modeString.equals("manual_bike") ) return R.string.str_aiequipments__manual_bike;
            else if ( modeString.equals("flywheel") ) return R.string.str_aiequipments__flywheel;
            else if ( modeString.equals("rower") ) return R.string.str_aiequipments__rower;
            else if ( modeString.equals("stepper") ) return R.string.str_aiequipments__setpper;
            else if ( modeString.equals("yoga") ) return R.string.str_aiequipments__yoga;
            else if ( modeString.equals("squat") ) return R.string.str_aiequipments__squat;
            else if ( modeString.equals("break") ) return R.string.str_aiequipments__rest;
            else if ( modeString.equals("lateral trainer") ) return R.string.str_scoop_lateral_trainer;
            return R.string.str_aiequipments__treamill;
        }

        /**
         * Covers more codes than the String overload, including WarmUp, FreeForm, Step,
         * Dumbbells3kg and AbollerWheel. Rower and E_Rower share the rower label.
         */
        public static int getNameRes(int mode){
            if (      mode == Treadmill ) return R.string.str_aiequipments__treamill;
            else if ( mode == EcbRecumbent ) return R.string.str_aiequipments__ecb_recumbent;
            else if ( mode == EcbElliptical ) return R.string.str_aiequipments__ecb_elliptical;
            else if ( mode == EcbBike ) return R.string.str_aiequipments__ecb_bike;
            else if ( mode == ManualBike ) return R.string.str_aiequipments__manual_bike;
            else if ( mode == FlyWheel ) return R.string.str_aiequipments__flywheel;
            else if ( mode == Rower || mode == E_Rower ) return R.string.str_aiequipments__rower;
            else if ( mode == Stepper ) return R.string.str_aiequipments__setpper;
            else if ( mode == Yoga ) return R.string.str_aiequipments__yoga;
            else if ( mode == Squat ) return R.string.str_aiequipments__squat;
            else if ( mode == Rest ) return R.string.str_aiequipments__rest;
            else if ( mode == Step ) return R.string.str_aiequipments__step;
            else if ( mode == WarmUp ) return R.string.str_aiequipments__warm_up;
            else if ( mode == FreeForm ) return R.string.str_aiequipments__freeform;
            else if ( mode == Dumbbells3kg ) return R.string.str_aiequipments__3kg_dumbbells;
            else if ( mode == AbollerWheel ) return R.string.str_rwquickstart__ab_roller_wheel;
            else if ( mode == LateralTrainer ) return R.string.str_scoop_lateral_trainer;
            return R.string.str_aiequipments__ecb_bike;
        }

        //  0 bike
        //  210 tread
        //  199, 200 manual bike
        //  230 rower
        //  48 manual bike
        //  128 lateral trainer
        public static int getTypeByMeterID(int meterID){
            // A meter ID of zero and any ID not listed both produce EcbBike, so an unrecognised
            // meter is reported as a bike.
            if (      meterID == 0 ) return Equipments.EcbBike;
            else if ( meterID == 210) return Equipments.Treadmill;
            else if ( meterID == 199) return Equipments.ManualBike;
            else if ( meterID == 200) return Equipments.ManualBike;
            else if ( meterID == 230) return Equipments.Rower;
            else if ( meterID == 48) return Equipments.ManualBike;
            else if ( meterID == 128) return Equipments.LateralTrainer;
            return Equipments.EcbBike;
        }

        /**
         * Inverse of getType(String) for the twelve keyed types; for these,
         * getType(getServerEqNameById(x)) returns x. Codes with no key, such as E_Rower (10) or
         * WarmUp (1), return an empty string, which getType(String) would then read as Treadmill.
         */
        public static String getServerEqNameById(int typeId){
            if (      typeId == Treadmill ) return "treadmill";
            else if ( typeId == EcbRecumbent ) return "ecb_recumbent";
            else if ( typeId == EcbElliptical ) return "ecb_elliptical";
            else if ( typeId == EcbBike ) return "ecb_bike";
            else if ( typeId == ManualBike ) return "manual_bike";
            else if ( typeId == FlyWheel ) return "flywheel";
            else if ( typeId == Rower ) return "rower";
            else if ( typeId == Stepper ) return "stepper";
            else if ( typeId == Yoga ) return "yoga";
            else if ( typeId == Squat ) return "squat";
            else if ( typeId == Rest ) return "break";
            else if ( typeId == LateralTrainer ) return "lateral trainer";
            else return "";
        }

        /**
         * Picks the verb used in training text: the treadmill runs, the elliptical and stepper
         * walk, and the rower rows. Every other key, including bikes and unknown keys, falls back
         * to ride.
         */
        public static String getUseWord(String modeString){
            if (      modeString.equals("treadmill") ) return App.getAppContext().getString(R.string.str_aitraining__run);
            else if (      modeString.equals("ecb_elliptical") ) return App.getAppContext().getString(R.string.str_aitraining__walk);
            else if (      modeString.equals("stepper") ) return App.getAppContext().getString(R.string.str_aitraining__walk);
            else if ( modeString.equals("rower") ) return App.getAppContext().getString(R.string.str_aitraining__row);
            else if ( modeString.equals("yoga") ) return App.getAppContext().getString(R.string.str_aitraining__yoga);
            else if ( modeString.equals("squat") ) return App.getAppContext().getString(R.string.str_aitraining__squat);
            else if ( modeString.equals("break") ) return App.getAppContext().getString(R.string.str_aitraining__rest_little);
            return App.getAppContext().getString(R.string.str_aitraining__ride);
        }
        /**
         * Builds a new list of seven localized labels on each call. The fixed order runs
         * treadmill, elliptical, recumbent, ECB bike, manual bike, flywheel, rower, and it does
         * not follow the numeric codes.
         */
        public static List<String> getEqNames(){
            List<String> eqStrings = new ArrayList<>();

            eqStrings.add(App.getAppContext().getString(R.string.str_aiequipments__treamill));
            eqStrings.add(App.getAppContext().getString(R.string.str_aiequipments__ecb_elliptical));
            eqStrings.add(App.getAppContext().getString(R.string.str_aiequipments__ecb_recumbent));
            eqStrings.add(App.getAppContext().getString(R.string.str_aiequipments__ecb_bike));
            eqStrings.add(App.getAppContext().getString(R.string.str_aiequipments__manual_bike));
            eqStrings.add(App.getAppContext().getString(R.string.str_aiequipments__flywheel));
            eqStrings.add(App.getAppContext().getString(R.string.str_aiequipments__rower));
            return eqStrings;
        }
        /**
         * Returns the icon for a server key. manual_bike and unknown keys share the treadmill
         * icon, and lateral trainer shares the bike icon. "ski machine" is recognised only here,
         * not by getType, getColor or getNameRes.
         */
        public static int getIconRes(String modeString){
            if (      modeString.equals("treadmill") ) return R.drawable.ai_training_todaysreceipt_ic_treadmill;
            else if ( modeString.equals("ecb_recumbent") ) return R.drawable.ai_training_todaysreceipt_ic_recumbent;
            else if ( modeString.equals("ecb_elliptical") ) return R.drawable.ai_training_todaysreceipt_ic_elliptical;
            else if ( modeString.equals("ecb_bike") ) return R.drawable.ai_training_todaysreceipt_ic_bike;
            else if ( modeString.equals("manual_bike") ) return R.drawable.ai_training_todaysreceipt_ic_treadmill;
            else if ( modeString.equals("flywheel") ) return R.drawable.ai_training_todaysreceipt_ic_flywheel;
            else if ( modeString.equals("rower") ) return R.drawable.ai_training_todaysreceipt_ic_rower;
            else if ( modeString.equals("stepper") ) return R.drawable.ai_training_todaysreceipt_ic_stepper;
            else if ( modeString.equals("yoga") ) return R.drawable.ai_training_todaysreceipt_ic_yoga;
            else if ( modeString.equals("squat") ) return R.drawable.ai_training_todaysreceipt_ic_squatmid;
            else if ( modeString.equals("break") ) return R.drawable.ai_training_todaysreceipt_ic_rest;
            else if ( modeString.equals("lateral trainer") ) return R.drawable.ai_training_todaysreceipt_ic_bike;
            else if ( modeString.equals("ski machine") ) return R.drawable.ic_ski_machine;
            return R.drawable.ai_training_todaysreceipt_ic_treadmill;
        }


        /**
         * Builds the animation asset name from an equipment code and the user's sex; for example,
         * Stepper with a female profile gives "ai_training_animation_elliptical_f". A user profile
         * must be available. Codes without a case, such as E_Rower or WarmUp, use the bike
         * animation.
         */
        public static String getAnimationJsonFilename(int mode){
            // The suffix is "_m" when the profile reports male and "_f" otherwise, and it is
            // appended to every result below.
            String modifier = UserProfile.getUserProfile().isMale() ? "_m" : "_f";

            switch (mode) {

                case Treadmill:
                    return "ai_training_animation_treadmill" + modifier;
                case EcbRecumbent:
                    return "ai_training_animation_recumbent" + modifier;
                case EcbElliptical:
                case Stepper:
                    return "ai_training_animation_elliptical" + modifier;
                case ManualBike:
                case EcbBike:
                case LateralTrainer:
                    return "ai_training_animation_bike" + modifier;
                case FlyWheel:
                    return "ai_training_animation_flywheel" + modifier;

                case Yoga:
                case Rest:
                    return "ai_training_animation_rest" + modifier;
                case Squat:
                    return "ai_training_animation_squat" + modifier;

                case Rower:
                    return "ai_training_animation_rower" + modifier;

                default:
                    return "ai_training_animation_bike" + modifier;
            }
        }


        /**
         * Goes through getType(String), which turns unknown keys into Treadmill. An unknown string
         * therefore gives the treadmill animation, whereas an unknown int code gives the bike
         * animation.
         */
        public static String getAnimationJsonFilename(String eqString){
            return getAnimationJsonFilename(getType(eqString));
        }


        /**
         * Converts a server key to an equipment code, with unknown keys becoming Treadmill (8);
         * for example, "ski machine" gives 8.
         */
        public static int getType(String eqString){
            // The initial 0 is always overwritten, because every branch, the final else included,
            // assigns mode.
            int mode = 0;

            if ( eqString.equals("treadmill")           ) mode = Treadmill;
            else if ( eqString.equals("ecb_recumbent")      ) mode = EcbRecumbent;
            else if ( eqString.equals("ecb_elliptical")     ) mode = EcbElliptical;
            else if ( eqString.equals("ecb_bike")           ) mode = EcbBike;
            else if ( eqString.equals("manual_bike")        ) mode = ManualBike;
            else if ( eqString.equals("flywheel")           ) mode = FlyWheel;
            else if ( eqString.equals("rower")              ) mode = Rower;
            else if ( eqString.equals("stepper")            ) mode = Stepper;
            else if ( eqString.equals("yoga")               ) mode = Yoga;
            else if ( eqString.equals("squat")              ) mode = Squat;
            else if ( eqString.equals("break")              ) mode = Rest;
            else if ( eqString.equals("lateral trainer")    ) mode = LateralTrainer;
            else                                               mode = Treadmill;

            return mode;
        }
    }


//    ＊ RPE 字串
//    ＊ 1 = 非常輕鬆 Extremely light
//        2 = 相當輕鬆 Fairly light
//        3 = 輕鬆 Light
//        4 = 稍微吃力 Somewhat hard
//        5 = 吃力 Hard
//        6 = 很吃力 Very hard
//        7 = 相當難受 Extremely hard
//        8 = 最大體力 Maximal exertion

    public static final class RPE {

        /**
         * Returns the label for an RPE score from 1 to 8. Any other value, including 0 or a
         * negative number, keeps the extremely-light label assigned before the switch.
         */
        public static String getRPEDesc(int rpeValue){
            String rpeDesc = App.getAppContext().getString( R.string.str_extremely_light);
            switch ( rpeValue ){
                case 1:
                    rpeDesc = App.getAppContext().getString( R.string.str_extremely_light);
                    break;
                case 2:
                    rpeDesc = App.getAppContext().getString( R.string.str_fairly_light);
                    break;
                case 3:
                    rpeDesc = App.getAppContext().getString( R.string.str_light);
                    break;
                case 4:
                    rpeDesc = App.getAppContext().getString( R.string.str_somewhat_hard);
                    break;
                case 5:
                    rpeDesc = App.getAppContext().getString( R.string.str_hard);
                    break;
                case 6:
                    rpeDesc = App.getAppContext().getString( R.string.str_very_hard);
                    break;
                case 7:
                    rpeDesc = App.getAppContext().getString( R.string.str_extremely_hard);
                    break;
                case 8:
                    rpeDesc = App.getAppContext().getString( R.string.str_maximal_exertion);
                    break;
            }

            return rpeDesc;
        }
    }

    /**
     * Codes for the source of heart-rate readings, with 0 meaning the source is not known.
     */
    public static final class HeartRateSource {


        public static final int Unknown     = 0;
        public static final int Equipment   = 1;
        public static final int BleHrm      = 2;
        public static final int AppleWatch  = 3;
    }


    /**
     * Maps the three difficulty keys to localized labels. Any other string falls back to the easy
     * label, and a null argument throws NullPointerException because equals is called on it.
     */
    public static final class Difficulty {
        // workoutDifficulty: easy medium hard
        public static String getDifficultyString(String diff){
            if ( diff.equals("easy")    ) return App.getAppContext().getString( R.string.str_aitraining__easy);
            if ( diff.equals("medium")  ) return App.getAppContext().getString(R.string.str_aitraining__medium);
            if ( diff.equals("hard")    ) return App.getAppContext().getString(R.string.str_aitraining__hard);
            return App.getAppContext().getString( R.string.str_aitraining__easy);
        }
    }

}
