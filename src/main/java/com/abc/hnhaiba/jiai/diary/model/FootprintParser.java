/*
 * Turns raw strings, counts and timestamps into checked values and short display text: digit and
 * pattern checks for codes, nicknames and phone numbers, lenient integer parsing, compact k/m/w
 * count labels, age and relative-time strings, and level lookup from a threshold table. The class
 * has no fields and its methods never call one another. Each result therefore depends only on the
 * arguments, plus the system clock and default time zone and locale for the time-based ones, and
 * the methods can be used in any order.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹解析器：负责参数、状态与文本的清洗转换
 */
public class FootprintParser {

    /** 验证码 6 位纯数字校验 */
    public boolean isValidVerifyCode(String code) {
        // Length is checked first, so the loop only sees exactly six characters; Character.isDigit
        // accepts any Unicode digit, not just ASCII 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 按折扣百分比（0-100）计算折后价（与 {@link FootprintReporter#getVipPackagePrice(int,int)} 公式一致） */
    public int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is clamped to 0-100 before multiplying, and integer division truncates: 999
        // at 85 gives 84915 / 100 = 849. The product is computed in int, so originPrice times
        // discount must stay within int range.
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /** 安全转换为 int（为空或非法时返回 1） */
    private static int parseSafeInt(String value) {
        // Input is trimmed before parsing, so " 12 " yields 12; null, blank or unparsable text
        // (such as "abc" or a value beyond int range) falls through to the default of 1.
        if (value != null && !value.trim().isEmpty()) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 1;
    }

    /** 礼物数量解析 */
    protected int parseGiftCount(String value) {
        // Unlike parseSafeInt, failure here yields 0 rather than 1, and negative numbers such as
        // "-3" pass through unchanged.
        int num = 0;
        if (value != null && !value.trim().isEmpty()) {
            try {
                num = Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return num;
    }

    /** 性别标识显示 */
    private String getGenderText(String genderSign) {
        // Calling equalsIgnoreCase on the literal tolerates a null genderSign, which ends in
        // "Unknown" with any other value.
        if ("M".equalsIgnoreCase(genderSign)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderSign)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 魅力值文本 */
    public static String formatCharmValue(long value) {
        // Negative values show as "0", 1500 becomes "1.5k" and 2,345,678 becomes "2.3m"; because
        // %.1f rounds, 999,990 gives "1000.0k", since the switch to m happens only at one million.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 校验瞬间内容有效性（文字不超过140 或 有图片） */
    public static boolean isMomentContentValid(String text, int imageCount) {
        // Null text counts as empty, and empty text is valid only with at least one image; once
        // text is present the image count is ignored, so 141 characters with images still fails.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /** 点赞数显示 */
    protected String formatLikeCount(int count) {
        // Zero and negatives show "0"; 1234 gives "1.2k", and from 10,000 the unit switches to w
        // with a divisor of 10,000, so 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 粉丝数量显示 */
    public String formatFansCount(int count) {
        // Same thresholds as formatLikeCount, except that zero or a negative count returns an
        // empty string instead of "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 计算月平均值 */
    private String getAveragePerMonth(int totalIncome, int totalMonth) {
        // Guards against division by zero; the float division keeps one decimal, so 100 over 3
        // months gives "33.3".
        if (totalMonth <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalIncome / totalMonth);
    }

    /** 昵称格式校验（2-12 位字母数字下划线） */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming, but the pattern allows no spaces: "ab" passes, while
        // "a" and "a b" fail.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 根据出生日期计算年龄 */
    public static int calculateAge(long birthTime) {
        // A zero or negative timestamp is treated as unknown and gives age 0.
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // The year difference drops by one if this year's birthday has not yet come, comparing
        // month first and then day: born on day 15 of month 6, checked on day 14 of month 6
        // twenty-four years later, gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birth time in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 会员到期时间文本 */
    protected String getMemberExpireText(long expireDate) {
        if (expireDate <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireDate));
    }

    /** 格式化会话消息时间 */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and reports "just now". Minutes and hours are
        // truncated, so 119 s gives "1 min ago" and 90 minutes gives "1 h ago"; a day or more
        // switches to month-day and time in the default time zone.
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 亲密度等级计算（根据亲密度累计值） */
    public static int resolveClosenessLevel(int intimacy) {
        // The level is the number of leading thresholds met, and the loop stops at the first one
        // missed. So 100 meets 10 and 89 but not 270, giving 2; below 10 gives 0, and 1314 or more
        // gives 5.
        int[] levels = {10, 89, 270, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length && intimacy >= levels[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /** 拼接个人资料标签（最多 4 个，英文逗号分隔） */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Null or blank tags are skipped without using a slot, and the limit of four counts
        // appended tags only, so {"a", " ", "b", "c", "d", "e"} gives "a, b, c, d".
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /** 格式化展示手机号（保留前 3 位和后 4 位，中间用 **** 替换） */
    public static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters are returned as they are. Otherwise the whole
        // middle is replaced whatever the length, so "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 手机号格式校验 */
    public boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then 3-9, so
        // "12012345678" is rejected.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 是否还有更多数据可加载 */
    private static boolean hasMoreData(int dataSize, int pageSize) {
        // A full page implies more may follow; a zero or negative page size always reports no
        // more.
        return pageSize > 0 && dataSize >= pageSize;
    }

    /** 余额是否足够购买 */
    private static boolean isBalanceEnough(long balance, int totalCost, int price) {
        // totalCost is widened to long before multiplying, so a large quantity times price does
        // not overflow int.
        return balance >= (long) totalCost * price;
    }
}
