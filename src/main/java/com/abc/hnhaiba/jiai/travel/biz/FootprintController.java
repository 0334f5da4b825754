/*
 * Helpers for chat, feed and profile screens that decide whether to show message times, check
 * codes, nicknames, post content and recording length, and format distances, charm values, post
 * times, star signs and masked phone numbers. The class keeps no fields, and each method relies
 * only on its arguments and, where time matters, the current clock, so the methods can be called
 * in any order. Several limits here are specific to this class: four-digit codes, nicknames of 2
 * to 16 characters, 18-character previews and a one-second minimum recording.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintController {
    // 判断消息是否需要显示时间
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A divider shows when no earlier time is set or the gap exceeds 180,000 ms in either
        // direction.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    // 校验短信验证码
    public boolean checkSmsCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 判断是否会员过期
    public boolean isMemberExpired(long vipEndTime) {
        // Zero or below counts as expired, as does any end time strictly before now.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    // 是否VIP过期
    private boolean isVipExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    // 是否官方账号
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Official accounts use the "system_" prefix or the id "10000", unlike
        // isSystemConversation below, which checks "official_".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    // 计算经验进度
    protected int calculateExpPercent(long exp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        // Percent progress through the range, truncated and clamped to 0..100; an empty or
        // inverted range gives 100.
        long progress = (exp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 动态发布时间文案
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A different year shows the full date; otherwise the day-of-year difference picks time,
        // "yesterday" or month-day.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    // 昵称合法性校验
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming the nickname needs 2 to 16 ASCII letters, digits or underscores.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 礼物总价
    protected long calculateGiftTotal(int price, int count) {
        // Negative prices count as 0 and counts below 1 as 1, with the product in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 动态内容校验
    public boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty; blank text is valid only with at least one image, and non-blank
        // text is valid up to 500 characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    // 距离文本
    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        // Under 1000 shows truncated metres; from 1000 on shows kilometres with one decimal.
        if (distance < 1000) {
            return (int) distance + "m";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    // 星座名称
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day in that month of the following sign, with names starting
        // from Capricorn; e.g. month 3 day 25 starts at index 2, reaches the cut day 21 and moves
        // to index 3, "Aries".
        int[] cutDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= cutDays[index]) {
            index = month;
        }
        // The modulo wraps December on or after day 22 from index 12 back to Capricorn at 0.
        return names[index % 12];
    }

    // 魅力值格式化
    protected String formatCharmValue(long charm) {
        // Below 1000 prints the value with negatives as 0, then one decimal with "k" for thousands
        // and "m" for millions.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000 * 1000) {
            double value = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm", value);
    }

    // 按分钟计费
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // A started minute is billed in full, e.g. 61 seconds become 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // 是否系统会话
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // True for the "official_" prefix or exactly "10000"; null or empty ids are not system
        // conversations.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    // 消息预览裁剪
    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 18 characters is cut to 18 plus "...".
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() <= 18) {
            return trimmed;
        }
        return trimmed.substring(0, 18) + "...";
    }

    // 手机号脱敏
    protected String maskPhoneNumber(String phone) {
        // First three and last four characters surround four asterisks; null or shorter than seven
        // is returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 录音时长是否合法
    private boolean checkRecordDuration(long durationMillis) {
        // Valid from 1,000 to 30,000 ms, both ends included.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    // 动态图片跨度
    private static int getImageGridSpan(int count) {
        // One or fewer images span 1, two or four span 2, others span 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    // 是否还有更多数据
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A non-positive page size reports no more data; otherwise a load that filled the page,
        // e.g. 20 of 20, suggests another page.
        if (pageSize <= 0) {
            return false;
        }
        return loadedCount >= pageSize;
    }
}
