/*
 * Computes counters, gift costs and display strings, and checks codes, nicknames and account or
 * conversation ids against fixed rules. The class has no fields and no method calls another.
 * canSendGreeting and getVipRemainDays read the current clock, so their answers change over time;
 * the other methods depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TracePresenter {

    /**
     * 点赞或取消点赞后的点赞数，不小于 0
     */
    protected int updatePraiseCount(int total, boolean praised) {
        // Adding has no upper bound; removing at 0 stays at 0.
        if (praised) return total + 1;
        return Math.max(0, total - 1);
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        // Negative counts count as 0 and prices below 1 as 1; casting before multiplying lets
        // 100000 gifts at 100000 give 10000000000 without wrapping.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public static String ellipsizeNickname(String text, int maxLength) {
        if (text == null) return "";
        // A non-positive limit turns truncation off; "abcdef" with 3 gives "abc...".
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "...";
    }

    /**
     * 短信验证码须为 4 位数字
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String appendInviteCode(String busUrl, String inviteCode) {
        if (busUrl == null || busUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return busUrl;
        // "p" with "42" gives "p?code=42"; "p?a=1" gives "p?a=1&code=42".
        String connector = busUrl.contains("?") ? "&" : "?";
        return busUrl + connector + "code=" + inviteCode;
    }

    /**
     * 按亲密度阈值逐级计算等级（0~5）
     */
    private int resolveClosenessLevel(int score) {
        final int maxLevel = 5;
        int[] levelRequired = {10, 71, 256, 520, 1314}; // 各等级所需亲密度
        int currentLevel = 0;
        // 300 passes 10, 71 and 256 but not 520, giving level 3; the first failed threshold ends
        // the loop.
        for (int i = 0; i < maxLevel; i++) {
            if (score >= levelRequired[i]) {
                currentLevel++;
            } else break;
        }
        return currentLevel;
    }

    private boolean isBalanceEnough(long userBalance, int giftCount, int giftPrice) {
        // The long cast keeps the product from wrapping in int.
        long cost = (long) giftCount * giftPrice;
        return userBalance >= cost;
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // "10000" must match exactly and the "system_" prefix is case-sensitive.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Conversation ids use the "sys_" prefix, while isOfficialAccount checks "system_".
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * 图片网格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 打招呼限制：每日少于 20 次且距上次至少 30 秒
     */
    public boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        // The daily cap is checked before the 30 second gap; a lastGreetTime of 0 gives a huge
        // gap, so only the cap applies.
        if (dailyGreetCount >= 20) return false;
        long interval = System.currentTimeMillis() - lastGreetTime;
        if (interval < 30_000) return false;
        return true;
    }

    /**
     * 消息预览：换行替换为空格，超过 24 字截断
     */
    private static String trimMessagePreview(String text) {
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // Over 24 UTF-16 units keeps the first 24 and adds "...", giving 27.
        if (trimmed.length() > 24) {
            return trimmed.substring(0, 24) + "...";
        }
        return trimmed;
    }

    /**
     * 录音时长需在 2~30 秒之间
     */
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2_000L && durationMs <= 30_000L;
    }

    /**
     * 会员剩余天数，不足一天按一天计
     */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, 86400001 ms
        // gives 2.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    public boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) return true;
        // A gap of exactly 10 minutes shows no time, and the order of the two times doesn't
        // matter.
        return Math.abs(currentTime - lastMessageTime) > 10 * 60 * 1000; // 超 10 分钟
    }

    /**
     * 昵称校验：去除首尾空白后 1~16 位字母、数字或下划线
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, then matches() allows only ASCII letters, digits
        // and underscore, so "ab c" fails.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // Only 6 photos count, so the total here peaks at 100.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        // Zero and negatives show nothing; 1500 gives "1.5k", 25000 gives "2.5w".
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }
}
