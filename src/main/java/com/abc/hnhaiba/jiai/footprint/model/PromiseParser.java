/*
 * Display and validation helpers for chat, profile and moment screens: counts shortened to k/w
 * units, SMS code and content checks, intimacy levels, age, online status, recall and greeting
 * limits, and balance and paging checks. The class has no fields and its methods don't call one
 * another; several read the system clock or the default calendar, so their results depend on the
 * current time.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.Calendar;
import java.util.Locale;

public class PromiseParser {

    /** 格式化评论数量 */
    private static String formatCommentCount(int count) {
        // Zero or less shows nothing; 1000–9999 show thousands and 10,000 and up show units of ten
        // thousand, each with one decimal, e.g. 2500 -> "2.5k" and 12,000 -> "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        else if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    
    /**
     * 校验短信验证码格式
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        // The code must be exactly six characters, each passing Character.isDigit; null or any
        // other length fails.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 判断是否系统/客服会话
     */
    public static boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // The check is case-sensitive: only a "system_" prefix or the exact uid "10000" counts.
        return uid.startsWith("system_") || "10000".equals(uid);
    }
    
    /**
     * 判断消息时间是否需要显示（间隔超过10分钟）
     */
    public boolean needShowMessageTime(long prevMillis, long currentMillis) {
        if (prevMillis <= 0) return true;
        // A zero or negative previous time always shows the time; otherwise the absolute gap must
        // exceed ten minutes.
        return Math.abs(currentMillis - prevMillis) > 10 * 60 * 1000; // 10分钟
    }
    
    /**
     * 获取性别显示文本
     */
    public static String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }
    
    /**
     * 格式化标签显示
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Keeps at most three non-blank tags, trimmed and joined by " / "; blank entries
                // don't count toward the three.
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }
    
    /**
     * 格式化魅力值
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }
    
    /**
     * 判断动态内容是否合法
     */
    protected boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        // Empty text needs at least one image; non-empty trimmed text must be at most 140
        // characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }
    
    /**
     * 获取亲密度等级
     */
    private static int resolveClosenessLevel(int intimacyValue) {
        int levelCount = 0;
        // Counts how many thresholds the value reaches, stopping at the first one missed: 100
        // reaches 10 and 87 only, which gives level 2; below 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = {10, 87, 293, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) levelCount++;
            else break;
        }
        return levelCount;
    }
    
    /**
     * 获取用户VIP标签（基于会员等级）
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    
    /**
     * 计算年龄
     */
    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Year difference minus one while this year's month and day are before the birth month and day;
        // a future birth time clamps to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        
        return Math.max(age, 0);
    }
    
    /**
     * 格式化访客数量
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        else if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        else return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    /**
     * 图片缩略图链接补参
     */
    private static String buildThumbnailUrl(String original, int targetSize) {
        if (original == null || original.isEmpty()) return original;
        if (targetSize <= 0) return original;
        // The parameter is joined with "&" when a query already exists, else with "?", so "a.jpg"
        // with 200 becomes "a.jpg?thumb=200".
        String separator = original.contains("?") ? "&" : "?";
        return original + separator + "thumb=" + targetSize;
    }
    
    /**
     * 判断用户在线状态
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes. Under 3 is online, under 60 shows minutes, and
        // under 1440 (one day) shows whole hours, so 150 minutes gives "Active 2 h ago".
        long minutes = elapsed / 60000;
        
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
    
    /**
     * 打招呼次数限制检查
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block regardless of time; otherwise at least 10,000 ms must have
        // passed since the last greeting.
        if (greetCount >= 5) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 10000;
    }
    
    /**
     * 撤回时间检查
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The three-minute limit is 180,000 ms; it fits in an int and is widened to long for the
        // comparison.
        int timeLimit = 3 * 60 * 1000;
        return elapsed <= timeLimit;
    }
    
    /**
     * 编辑资料完善度提示
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, 
                                           String bio, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // 30+20+20 plus at most 30 means the highest reachable value is 100.
        percent += Math.min(photoCount, 6) * 5; // 最多30%
        return Math.min(percent, 100);
    }
    
    /**
     * 礼物余额检查
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast makes price * count a long multiplication, so large counts don't wrap;
        // price 100 with count 3 needs a balance of at least 300.
        return balance >= (long) price * count;
    }
    
    /**
     * 判断是否还有更多数据可加载
     */
    private static boolean canLoadMore(int dataSize, int pageSize) {
        if (pageSize <= 0) return false;
        // A full page means more may follow; a short page or a non-positive page size means there
        // is no more.
        return dataSize >= pageSize;
    }
    
    /**
     * 录音时长校验
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 2,000 to 15,000 ms.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
