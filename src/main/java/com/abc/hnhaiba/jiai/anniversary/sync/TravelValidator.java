package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {

    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time means there is no earlier message, so the divider always
        // shows.
        if (lastMsgTime <= 0) {
            return true;
        }

        // abs() makes the order of the two times irrelevant. A gap of exactly five minutes shows
        // no divider.
        long interval = Math.abs(currentMsgTime - lastMsgTime);
        long fiveMinutes = 5 * 60 * 1000;
        return interval > fiveMinutes;
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long threeMinutes = 3 * 60 * 1000;
        // The three-minute limit is inclusive. It is shorter than the five-minute rule in
        // TravelReporter.isMessageRecallable.
        return (currentTime - sendTime) <= threeMinutes;
    }

    public boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // "8888" must match exactly. The "official_" prefix is case-sensitive.
        if ("8888".equals(targetId)) {
            return true;
        }
        if (targetId.startsWith("official_")) {
            return true;
        }
        return false;
    }

    public static boolean hasMoreData(int currentLoadCount, int totalCount) {
        // 总数为0 / 非法数据：直接无更多（兜底）
        if (totalCount <= 0) return false;
        // 已加载数量 ≥ 后台总数量 → 无更多数据
        return currentLoadCount < totalCount;
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns, giving a square layout. Three, or five and more,
        // use three. Zero or negative counts give one.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // 🔑 保证 A-B 和 B-A 结果完全一致
        if (uid1.compareTo(uid2) < 0) {
            // Same key format as TravelReporter.getPrivateChatId, so both produce identical ids
            // for the same pair.
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        return mobile.matches("1[3-9]\\d{9}");
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // 🔑 动态判断 ? 或 & ：链接已带参数用 &，否则用 ?
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    protected int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        Calendar currentCal = Calendar.getInstance();
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's birthday has not yet been
        // reached. A birth time in the future is clamped to 0.
        if (currentCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (currentCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && currentCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String maskPhoneNumber(String phone) {
        // Null or strings under 7 characters are returned unchanged. 13812345678 becomes
        // 138****5678.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = (day < days[month - 1]) ? month - 1 : month;
        String[] zodiacs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return zodiacs[idx % 12];
    }

    public static boolean canAffordGift(long balance, int price, int num) {
        return balance >= (long) price * num;
    }

    /**
     * The thresholds must stay ascending because the loop stops at the first miss. A score of 300
     * gives level 3, under 10 gives 0, and the maximum is 5.
     */
    private static int resolveClosenessLevel(int score) {
        int[] rules = {10, 90, 257, 520, 1314};
        int lv = 0;
        for (int i = 0; i < rules.length; i++) {
            if (score >= rules[i]) {
                lv = i + 1;
            } else {
                break;
            }
        }
        return lv;
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar current = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);

        // 1. 跨年：直接显示 yyyy-MM-dd
        if (current.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // 同年：计算天数差
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);

        // 2. 今天：HH:mm
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        // 3. 昨天
        if (dayDiff == 1) {
            return "yesterday";
        }

        // 4. 今年内其他日期：MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap of 5 is checked before the 60-second cooldown. The cooldown is inclusive.
        if (todayGreetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 60 * 1000L; // 60秒
        return (now - lastGreetTime) >= cooldown;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // 向上取整：剩余小于1天也算1天
        return (int) ((diff + (1000 * 60 * 60 * 24L - 1)) / (1000 * 60 * 60 * 24));
    }

    private String resolveVipBadge(int levelVip) {
        // 非会员不显示VIP 标识
        if (levelVip <= 0) {
            return "";
        }
        if (levelVip == 1) {
            return "VIP";
        }
        if (levelVip == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, so level 3 gives "SVIP3".
        return "SVIP" + levelVip;
    }

    // 长文本截断展示：列表聊天预览等场景，避免超出布局
    public static String getLastMessageDigest(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the result is at most 15 characters plus
        // "...".
        String content = messageContent.replace("\n", " ").trim();
        return content.length() > 15 ? content.substring(0, 15) + "..." : content;
    }
}
