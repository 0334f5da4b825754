/*
 * Stateless helpers that turn raw profile, membership, gift, chat and post values into display
 * text, counts and flags. Each method works only on its arguments plus, for the time-based ones,
 * the current clock or a default-zone calendar read at call time. No method calls another or keeps
 * fields, so they can be called in any order. Negative or zero inputs are mostly clamped or mapped
 * to empty text or zero rather than thrown.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

    /**
     * Scales the price by a percentage clamped to 0..100, so a discount of 80 on 500 gives
     * 500*80/100 = 400, and 150 is treated as 100; integer division drops any fraction.
     */
    protected int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }
    /**根据生日时间戳计算年龄**/
    private int getAgeFromBirthday(long birthdayMillis) {
        // A zero or negative timestamp means no birthday and yields age 0.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day have not reached the birth month and day. A
        // future birthday is clamped to 0 by the return below.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, any higher level appends its number (3 becomes SVIP3),
        // and zero or negative gives empty text.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 按会员到期时间计算剩余天数，不足 1 天按 1 天处理。
     */
    public int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds: 1 ms left counts as 1 day, exactly
        // 86,400,000 ms stays 1 day, and 86,400,001 ms becomes 2.
        return (int) ((diff + 86400000L - 1L) / 86400000L);
    }

    /**
     * 提取动态 / 帖子文本中的话题标签。
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> tags = new ArrayList<>();
        // Keeps only the ASCII letters, digits and underscores after each '#', in order with
        // duplicates kept, so "hi #cat #dog! #cat" gives cat, dog, cat; a '#' followed by anything
        // else adds nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }
    /**算平均月**/
    public String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division, then one decimal in US locale so the separator is always a dot: 7 over 3
        // months gives "2.3".
        float avg = (float) total / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**计算礼物扣币总额，防负数与兜底单价**/
    private long calculateGiftTotal(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1, and the product is taken in long,
        // so (-2, 50) costs 0 and (3, 0) costs 3.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }
    /**按时间差返回“今天 / 昨天 / 跨年”样式的发帖时间文本。**/
    private String getPostTimeText(long timeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year always gets the full date; only within one year are
        // day-of-year values compared, so a post from the last day of the previous year shows the
        // full date rather than yesterday.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**返回会员到期描述；空时间直接兜底。**/
    private String getMemberExpireText(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(endTime));
    }

    /**解析礼物数量文本，空串或非法统一回退 1 份**/
    private static int parseGiftCount(String text) {
        // Null, blank or non-numeric text falls back to 1; spaces are trimmed first, so " 3 "
        // gives 3, while a parsed 0 or negative number is returned as is.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    /**判断会员是否过期，空值或当前时间已越过到期点都视为失效。**/
    public static boolean isMemberExpired(long endTime) {
        // Non-positive end times count as expired; an end time equal to the current millisecond
        // still counts as active.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }
    /**未读数格式化，超过 99 以后用 99+ 模式避免列表爆宽。**/
    private String formatUnreadCount(int count) {
        // Zero and negative counts give empty text, so no badge text is shown.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
    /** 判断当前会话是否属于系统会话。 **/
    private boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        // Ids with the sys_ prefix or exactly "10000" count as system conversations; the match is
        // case-sensitive.
        return id.startsWith("sys_") || "10000".equals(id);
    }

    /**格式化金额
     * @param cent 分
     * @return 几块
     * **/
    public String formatCentToYuan(long cent) {
        // Prints two decimals and then drops a trailing ".00", so 1500 gives "15" while 1550 keeps
        // "15.50".
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    /**校验用户昵称合法性，限制长度与非法字符。**/
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and characters are checked on the trimmed text: 2 to 16 ASCII letters, digits or
        // underscores, so "  ab " passes while "a" and "a b" fail.
        nickname = nickname.trim();
        int len = nickname.length();
        if (len < 2 || len > 16 || !nickname.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**把兴趣标签数组拼成逗号分隔文案，最多展示五项并自动过滤空值。**/
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank entries are skipped without counting; kept entries are trimmed, joined
        // with comma-space, and the loop stops after the fifth kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**根据聊天亲密值返回亲密等级。**/
    private int getIntimacyLevel(int score) {
        // The level counts thresholds reached in ascending order, stopping at the first one
        // missed: 9 gives 0, 79 gives 2, 600 gives 4, and 1314 or more gives 5.
        int[] limits = {10, 79, 212, 520, 1314};
        int level = 0;
        for (int i = 0; i < limits.length; i++) {
            if (score >= limits[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**把身高体重拼接成个人卡片需要的展示文本。**/
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator appears only when both are
        // present: (170, 0) gives "170cm", (170, 60) gives "170cm, 60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**判断已加载条数是否未达到 total。**/
    private boolean hasMoreData(int loadedCount, int total) {
        // A non-positive total means there is nothing more to load, whatever has been loaded.
        if (total <= 0) {
            return false;
        }
        return loadedCount < total;
    }

    /**
     * 判断余额是否足够
     */

    private static boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // Widens to long before multiplying, so 2,000,000 x 2,000 is compared as 4,000,000,000
        // instead of wrapping in int.
        return balance >= (long) unitPrice * count;
    }
}
