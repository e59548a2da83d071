/*
 * Turns heart-rate samples into per-tick calorie and Bai amounts using the age, weight and gender
 * from UserProfile, which are cached in object fields. calcCaloriesTick loads those fields on
 * first use, which it detects by maximumOxygenUptake still being negative. calcBaiTick reads the
 * fields as they stand. Both scale hr/maxHr linearly, multiply by maximumOxygenUptake and elapsed
 * minutes, and clamp negative results to zero.
 */
package com.quaveza.iconsole4th.util

import com.quaveza.iconsole4th.db.UserProfile

object CalorieCalculator {

    private var age = 20
    private var maxHr = 120
    private var weight = 60
    private var maximumOxygenUptake = -1

    /**
     * UserProfile.userProfile must be non-null or the !! throws; age is set first because maxHr
     * and getMaxV02 both derive from it.
     */
    private fun initProfile() {
        this.age = UserProfile.userProfile!!.age
        this.maxHr = UnitUtil.getMaxHeartRate(this.age)
        this.weight = UserProfile.userProfile!!.weight.toInt()
        this.maximumOxygenUptake = this.getMaxV02()
    }

    fun calcCaloriesTick(hr: Int, timeDiffMills: Int): Double {

        if (this.maximumOxygenUptake < 0) {
            this.initProfile()
        }

        // Example: hr 120 with maxHr 120 gives 154.72 - 57.53 = 97.19, so kI is 0.9719; with
        // uptake 37, weight 60 and 60000 ms, fValue = 37*0.9719*60*1/200 ≈ 10.79. kI turns
        // negative below about 37% of maxHr, hence the clamp.
        val kI = ((hr.toDouble() / this.maxHr.toDouble()) * 100.0 * 1.5472 - 57.53) / 100.0
        val fValue = (this.maximumOxygenUptake * kI * this.weight * (timeDiffMills / 1000.0 / 60.0f)) / 200.0

        return if (fValue < 0.0) 0.0 else fValue

    }

    fun calcBaiTick(hr: Int, timeDiffMills: Int): Double {

        // Until calcCaloriesTick has loaded the profile, maximumOxygenUptake is -1, so any
        // positive kI yields a negative value that is clamped to 0.
        val kI = (hr.toDouble() / this.maxHr.toDouble()) * 1.5472 - 0.5753
        val fValue = this.maximumOxygenUptake * kI / 3.0 * (timeDiffMills / 1000.0 / 60.0)
        val retVal = fValue * 2

        return if (retVal < 0) 0.0 else retVal

    }

    /**
     * Gender codes other than 0 or 1 return 0, which is not negative, so calcCaloriesTick will not
     * reload.
     */
    private fun getMaxV02(): Int {
        when (UserProfile.userProfile!!.gender) {
            0 -> {
                when (this.age) {
                    in Int.MIN_VALUE..25 -> {
                        return 37
                    }
                    in 26..35 -> {
                        return 35
                    }
                    in 36..45 -> {
                        return 30
                    }
                    in 46..55 -> {
                        return 27
                    }
                    in 56..65 -> {
                        return 24
                    }
                    else -> {
                        // older than 65
                        return 21
                    }
                }
            }
            1 -> {
                when(this.age) {
                    in Int.MIN_VALUE..25 -> {
                        return 39
                    }
                    in 26..35 -> {
                        return 37
                    }
                    in 36..45 -> {
                        return 33
                    }
                    in 46..55 -> {
                        return 30
                    }
                    in 56..65 -> {
                        return 27
                    }
                    else -> {
                        // older than 65
                        return 24
                    }
                }
            }
            else -> {
                return 0
            }
        }
    }
}
