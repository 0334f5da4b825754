/*
 * Validation and formatting helpers for codes, phone numbers, nicknames, ages, counts, distances,
 * image addresses and levels. The class keeps no state: each method depends only on its arguments,
 * and the age methods also read the current clock and default calendar. Methods can therefore be
 * called in any order.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  数据格式化工具
 */

public class MemoryValidator {

    /**
     * The discount is a percentage clamped to 0..100 and the result is truncated. Price 199 at 85
     * gives 16915 / 100 = 169, and a discount of 150 is clamped to 100, which gives the full
     * price.
     */
    protected int calculateDiscountPrice(int price, int discount) {
        int now = Math.max(0, Math.min(100, discount));
        return price * now / 100;
    }

    /**
     * Example: someone born in month 5 of a year, checked in month 3 twenty years later, gets 20 -
     * 1 = 19. A birth time in the future gives a negative difference, which is clamped to 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 验证码：6 位数字 */
    protected boolean isValidVerifyCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so six
        // full-width digits also pass.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getAveragePerMonth(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        // Float division formatted to one decimal with a dot, so 7 over 3 months gives "2.3". Zero
        // or negative months give "0" and avoid dividing by zero.
        return String.format(Locale.US, "%.1f", total / (float) registerMonths);
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 手机号校验：以 1 开头、第二位 3-9 的 11 位号码 */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 验证码格式校验：6 位纯数字 */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getMemberExpireText(long expire) {
        if (expire <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int score = 0;
        // The avatar only needs to be non-empty, while the nickname and intro need a
        // non-whitespace character. Three filled fields plus six photos total 100, and a negative
        // photoCount lowers the score.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Example: an avatar, a nickname and two photos give 30 + 20 + 10 = 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String suffix = "imageView2/2/w/" + size;
        // Appends a resize parameter, using "&" when a query already exists and "?" otherwise, so
        // "a.jpg" with size 200 gives "a.jpg?imageView2/2/w/200". A null or empty address, or a
        // size of 0 or less, returns the input unchanged.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + suffix;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates, so 999.9 gives "999m", while 1234 goes to the next branch
            // and gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // Both length and pattern apply to the trimmed text, and only ASCII letters, digits and
        // underscores are allowed, so inner spaces or non-Latin characters are rejected.
        return trim.length() >= 1 && trim.length() <= 20
                && trim.matches("[A-Za-z0-9_]+");
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 1500 gives "1.5k". From 10000 the count is divided by 10000, so 12345 gives "1.2w". Zero
        // or less gives empty text.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The thresholds ascend, so the loop stops at the first one not reached and the level equals
     * the number met. 300 passes 10, 97 and 266 for level 3, 1314 or more gives 5, and below 10
     * gives 0.
     */
    public int resolveClosenessLevel(int closeness) {
        int[] levels = {10, 97, 266, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int calculateGridColumns(int imageCount) {
        // Two or four images get 2 columns, and three or five and more get 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }
}
