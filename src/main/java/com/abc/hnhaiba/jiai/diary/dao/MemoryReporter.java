/*
 * Self-contained helpers for a chat and social app. They format counts and dates, validate codes,
 * nicknames and phone numbers, score profiles and levels, and apply send and expiry rules. There
 * are no fields and no method calls another, so nothing depends on call order. The greeting,
 * expiry and age checks read the current clock inside the call. Numeric text uses Locale.US, and
 * the expiry date uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    /**
     * 月均值
     * 月均 = 总消费 / 月数，月数不大于 0 时返回 "0"
     */
    private String getAveragePerMonth(int totalCost, int serviceMonths) {
        if (serviceMonths <= 0) {
            return "0";
        }
        // Dividing by a float keeps the fraction, so 100 over 3 months gives 33.3.
        float avg = totalCost / (float) serviceMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 打招呼限流
     * 规则：与上次发送间隔至少 10 秒，最多 5 条
     */
    public boolean canSendGreeting(long lastSendTime, int currentCount) {
        // 发送条数上限
        if (currentCount >= 5) {
            // Once 5 greetings are counted, no more are allowed regardless of time. With a last
            // send time of 0 the gap equals the whole clock value, so the first send passes.
            return false;
        }
        // 与上次发送间隔需≥10 秒
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * 点赞数格式化
     * 规则：<1000 直接显示；≥1000 / ≥1w 分别加 k/w 后缀
     */
    private String getPraiseText(int praiseNum) {
        // Zero and negative counts show 0 here, while the comment-count helper returns an empty
        // string for the same input.
        if (praiseNum <= 0) {
            return "0";
        }
        if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        }
        if (praiseNum < 10000) {
            // 1234 gives 1.2k and 25000 gives 2.5w.
            return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
    }

    /**
     * 验证码校验
     * 规则：4 位数字
     */
    public boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 系统账号单独处理
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The sys_ prefix or the exact id 10000 marks an official account. Null and empty ids
        // return false first.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * 角色值解析
     */
    private static int parseUserLevel(String levelStr) {
        // Blank, null or non-numeric text falls back to level 1, and so does a value outside int
        // range, since parseInt throws for it. Surrounding spaces are trimmed before parsing, so '
        // 3 ' gives 3.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 私聊会话ID
     * 规则：两端 ID 排序后用 _ 拼接，保证双方同一会话ID不变
     */
    public static String getPrivateChatId(String chatId, String imUserId) {
        if (chatId == null) {
            return "";
        }
        if (imUserId == null) {
            return "";
        }
        // Ordering by String.compareTo gives the same id whichever side calls: a and b give a_b in
        // both argument orders, and equal ids give id_id.
        return chatId.compareTo(imUserId) < 0
                ? chatId + "_" + imUserId
                : imUserId + "_" + chatId;
    }

    /**
     * VIP 到期日期文案
     */
    private String formatVipExpireDate(long vipExpireMillis) {
        if (vipExpireMillis <= 0) {
            return "";
        }
        // 毫秒时间戳转日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Dots separate year, month and day here. The default time zone decides which day is
        // printed.
        return "Expires on " + sdf.format(new Date(vipExpireMillis));
    }

    /**
     * 月均值
     */
    private static String calculateMonthlyAverage(int totalCost, int serviceMonths) {

        if (serviceMonths <= 0) return "0";
        // 7 over 2 months gives 3.5.
        float avg = totalCost / (float) serviceMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 昵称合法性校验
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String n = nickname.trim();
        if (n.length() < 2 || n.length() > 20) return false;
        // Only letters, digits and underscore are allowed, 2 to 20 characters after trimming, so a
        // name with an inner space fails.
        return n.matches("[A-Za-z0-9_]+");
    }

    /**
     * 资料完整度评估
     * 评分规则：
     * - 昵称：30 分
     * - 头像：20 分
     * - 个人简介：20 分
     * - 相册照片：每张 5 分（最多 6 张 = 30 分）
     * 上限 100 分
     */
    private int getInfoCompleteness(String nickname, String avatar, String selfDesc, int albumCount) {
        int score = 0;
        // The nickname test does not trim, so a nickname made of spaces still earns 30, unlike
        // avatar and description.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (selfDesc != null && !selfDesc.trim().isEmpty()) {
            score += 20;
        }
        int photoScore = Math.min(albumCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    /**
     * 评论数格式化：
     * <1000 原值, ≥1000 k, ≥1w w
     */
    public static String formatCommentCount(int commentNum) {
        if (commentNum <= 0) {
            return "";
        }
        if (commentNum < 1000) {
            return String.valueOf(commentNum);
        }
        if (commentNum < 10000) {
            // 1234 comments give 1.2k. Zero and negative counts give an empty string, so no count
            // is shown.
            return String.format(Locale.US, "%.1fk", commentNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentNum / 10000f);
    }

    /**
     * 年龄计算算法
     * 规则：若当前月日早于出生日的月日，年龄-1
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Both calendars use the default time zone, so the year, month and day compared are local
        // ones.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // A year is subtracted while today's month and day are below the birthday's. Future birthdays
        // clamp to 0.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * 系统账号单独处理
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Applies the same sys_ prefix and 10000 id as the official-account check, here to
        // conversation ids.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * 性别文案。
     */
    public static String getGenderText(String sex) {
        // Case is ignored, so m and F both match. Null and any other value give Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * VIP 是否过期
     */
    private boolean isVipExpired(long vipEndTimeMillis) {
        if (vipEndTimeMillis <= 0) return true;
        // Zero or negative end times count as expired. An end time equal to now does not.
        return vipEndTimeMillis < System.currentTimeMillis();
    }

    /**
     * 手机号校验。
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 余额校验
     */
    private static boolean isBalanceEnough(long balance, int price, int multiple) {
        // Casting price to long makes the multiplication run in long arithmetic, so large
        // multiples do not wrap at int range.
        long totalCost = (long) price * multiple;
        return balance >= totalCost;
    }

    /**
     * 等级进度百分比，限定在 0-100。
     */
    protected int getLevelProgress(long current, long levelStart, long levelEnd) {
        // An empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 100;
        // The position is scaled to a percentage with integer division and then clamped. Current
        // 150 in the range 100..300 gives 25, and values outside the range give 0 or 100.
        long progress = (current - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * 总条数大于 0 且已加载数量未达到总条数时返回 true。
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        // A zero total means nothing to load, so this returns false even when nothing has been
        // loaded.
        return totalCount > 0 && currentCount < totalCount;
    }
}
