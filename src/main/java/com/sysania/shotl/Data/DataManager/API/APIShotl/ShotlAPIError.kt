/*
 * Turns an API error into a localized, user-facing message. The `message` getter gets string
 * resources through the application context and picks one by the numeric `code`. For codes 135,
 * 153–155 and 159–161 it also inserts from/to values, read from `params` by position, into the
 * format string. When a code does not have the pairs its format needs, the getter falls back to
 * the `error_api_106` text. Codes with no branch get the `error_api_0` text. `toString` includes
 * `message`, so logging an error also reads resources.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication

/**
 * Holds one error: a numeric code, title, detail and from/to params, of which only `code` and
 * `params` affect `message`.
 */
class ShotlAPIError {
    var code: Int = 0
    val title: String = ""
    val detail: String = ""
    /**
     * Read by index only, so list order decides where each from/to value lands in the format
     * string.
     */
    val params: List<ShotlAPIErrorParams> = ArrayList()

    /**
     * Computed on every read and never cached, so each access looks up resources again.
     */
    val message: String
        get() {

            val context = ShotlApplication.appContext
            // The `!!` throws `NullPointerException` if `appContext` is still null when `message`
            // is read.
            val resources = context!!.resources

            // Every matching branch returns at once. Codes without a branch, such as 157, 158,
            // negatives or anything above 161, drop through to the default after the `when`.
            when (code) {

                0 -> return resources.getString(R.string.error_api_0)
                1 -> return resources.getString(R.string.error_api_1)

                101 -> return resources.getString(R.string.error_api_101)
                102 -> return resources.getString(R.string.error_api_102)
                103 -> return resources.getString(R.string.error_api_103)
                104 -> return resources.getString(R.string.error_api_104)
                105 -> return resources.getString(R.string.error_api_105)
                106 -> return resources.getString(R.string.error_api_106)
                107 -> return resources.getString(R.string.error_api_107)
                108 -> return resources.getString(R.string.error_api_108)
                109 -> return resources.getString(R.string.error_api_109)
                110 -> return resources.getString(R.string.error_api_110)
                111 -> return resources.getString(R.string.error_api_111)
                112 -> return resources.getString(R.string.error_api_112)
                113 -> return resources.getString(R.string.error_api_113)
                114 -> return resources.getString(R.string.error_api_114)
                115 -> return resources.getString(R.string.error_api_115)
                116 -> return resources.getString(R.string.error_api_116)
                117 -> return resources.getString(R.string.error_api_117)
                118 -> return resources.getString(R.string.error_api_118)
                119 -> return resources.getString(R.string.error_api_119)

                120 -> return resources.getString(R.string.error_api_120)
                121 -> return resources.getString(R.string.error_api_121)
                122 -> return resources.getString(R.string.error_api_122)
                123 -> return resources.getString(R.string.error_api_123)
                124 -> return resources.getString(R.string.error_api_124)

                125 -> return resources.getString(R.string.error_api_125)
                126 -> return resources.getString(R.string.error_api_126)
                127 -> return resources.getString(R.string.error_api_127)
                128 -> return resources.getString(R.string.error_api_128)

                129 -> return resources.getString(R.string.error_api_129)
                130 -> return resources.getString(R.string.error_api_130)
                131 -> return resources.getString(R.string.error_api_131)

                132 -> return resources.getString(R.string.error_api_132)
                133 -> return resources.getString(R.string.error_api_133)
                134 -> return resources.getString(R.string.error_api_134)
                // Message variant depends on how many from/to pairs were returned
                135 -> return when (params.size) {

                    // Each branch passes exactly `params.size` pairs. For example, two pairs
                    // `(a,b),(c,d)` give `error_api_135b` the arguments a, b, c, d. An empty list
                    // or more than three pairs shows the `error_api_106` text instead.
                    1 -> resources.getString(R.string.error_api_135a, params[0].from, params[0].to)
                    2 -> resources.getString(R.string.error_api_135b,
                            params[0].from, params[0].to,
                            params[1].from, params[1].to)
                    3 -> resources.getString(R.string.error_api_135c,
                            params[0].from, params[0].to,
                            params[1].from, params[1].to,
                            params[2].from, params[2].to)
                    else -> resources.getString(R.string.error_api_106)
                }

                136 -> return resources.getString(R.string.error_api_136)
                137 -> return resources.getString(R.string.error_api_137)
                138 -> return resources.getString(R.string.error_api_138)

                139 -> return resources.getString(R.string.error_api_139)
                140 -> return resources.getString(R.string.error_api_140)

                141 -> return resources.getString(R.string.error_api_141)
                142 -> return resources.getString(R.string.error_api_142)
                143 -> return resources.getString(R.string.error_api_143)
                144 -> return resources.getString(R.string.error_api_144)
                145 -> return resources.getString(R.string.error_api_145)
                146 -> return resources.getString(R.string.error_api_146)

                147 -> return resources.getString(R.string.error_api_147)
                148 -> return resources.getString(R.string.error_api_148)
                149 -> return resources.getString(R.string.error_api_149)
                150 -> return resources.getString(R.string.error_api_150)
                151 -> return resources.getString(R.string.error_api_151)
                152 -> return resources.getString(R.string.error_api_152)

                // Needs at least two pairs and ignores any after the second. With one pair or
                // none, it returns the `error_api_106` text, because reading `params[1]` would
                // throw `IndexOutOfBoundsException`.
                153 -> return if (params.size > 1) {
                    resources.getString(R.string.error_api_153,
                            params[0].from, params[0].to,
                            params[1].from, params[1].to)

                } else {
                    resources.getString(R.string.error_api_106)
                }

                // Same two-pair rule as code 153.
                154 -> return if (params.size > 1) {
                    resources.getString(R.string.error_api_154,
                            params[0].from, params[0].to,
                            params[1].from, params[1].to)

                } else {
                    resources.getString(R.string.error_api_106)
                }

                // Same two-pair rule as code 153, with its own format string.
                155 -> return if (params.size > 1) {
                    resources.getString(R.string.error_api_155,
                            params[0].from, params[0].to,
                            params[1].from, params[1].to)
                } else {
                    resources.getString(R.string.error_api_106)
                }

                156 -> return resources.getString(R.string.error_api_156)

                // Uses only the first pair and ignores the rest. An empty list gives the
                // `error_api_106` text, since `params[0]` would throw.
                159 -> return if (!params.isEmpty()) {
                    resources.getString(R.string.error_api_159,
                            params[0].from, params[0].to)

                } else {
                    resources.getString(R.string.error_api_106)
                }

                // Same one-pair rule as code 159.
                160 -> return if (!params.isEmpty()) {
                    resources.getString(R.string.error_api_160,
                            params[0].from, params[0].to)

                } else {
                    resources.getString(R.string.error_api_106)
                }

                // Same one-pair rule as code 159.
                161 -> return if (!params.isEmpty()) {
                    resources.getString(R.string.error_api_161,
                            params[0].from, params[0].to)

                } else {
                    resources.getString(R.string.error_api_106)
                }


            }

            // Default for any code not matched above, giving the same text as code 0.
            return resources.getString(R.string.error_api_0)
        }

    /**
     * Building this string evaluates `message`, so it needs a non-null application context and
     * fails the same way the getter does.
     */
    override fun toString(): String {
        return "ShotlAPIError(code=$code, title='$title', detail='$detail', params=$params, message=$message)"
    }


}
