/*
 * Stateless helpers for a social profile view: checks on nicknames and numeric codes, short
 * display text for counts, distances, wealth, VIP levels and post times, URL parameter appending,
 * and small price, balance and completeness sums. No method reads a field or calls another, so
 * call order does not matter. isVipExpired reads the clock, and getPostTimeText reads the clock
 * plus the default time zone and locale, so their results shift with when and where they run.
 */
package com.abc.hnhaiba.jiai.memory.biz;

public class FootprintController {

    /**
     * 校验昵称合法性:长度1-20且仅含字母数字下划线
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming comes before both the length check and the pattern, so " bob " passes as "bob".
        // matches must cover the whole string, so an inner space, hyphen or non-ASCII letter
        // fails.
        String trimNickname = nickname.trim();
        if (trimNickname.length() < 1 || trimNickname.length() > 20) {
            return false;
        }
        return trimNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 算法计算（计算礼物消耗金币:单价*数量）
     */
    public static long getGiftCoinCost(int unitCost, int count) {
        // Negative prices clamp to 0 and counts below 1 act as 1: (50, 0) costs 50 and (-5, 3)
        // costs 0. Casting to long before multiplying keeps 100000 * 100000 from wrapping int.
        int price = Math.max(unitCost, 0);
        int num = Math.max(count, 1);
        return (long) price * num;
    }

    /**
     * 生日转星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12)
            return "";
        String[] signs = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        int[] cutoffDays = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // Each month has one cutoff day. Before it the sign is signs[month - 1], and on or after
        // it the next entry, with 12 wrapping to 0. January 25 moves index 0 to 1, Aquarius.
        // December 25 moves to 12 and wraps to Capricorn.
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * 校验VIP是否过期（有效期小于当前时间即过期）
     */
    protected boolean isVipExpired(long expireTimestamp) {
        // A timestamp of zero or below counts as expired. Otherwise only a time strictly before
        // now is expired, so one equal to the current millisecond is still valid.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 提取话题标签#tag
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Group 1 is the text after '#', and a tag ends at the first character outside letters,
        // digits and underscore: "#a #b_1 #c-d" yields a, b_1 and c. Repeats are kept in order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 校验短信验证码为4位数字
     */
    private boolean checkSmsCode(String code) {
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

    /**
     * 校验验证码为6位数字
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化距离显示（米/千米）
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the cast drops the fraction, so 999.9 gives "999m". Otherwise the result is
        // one decimal in kilometres with a US-locale point, so 1500 gives "1.5km".
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 构建缩略图URL参数
     */
    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // The separator depends on whether a query already exists: "a.jpg" with 200 gives
        // "a.jpg?thumb=200", and "a.jpg?v=1" gives "a.jpg?v=1&thumb=200".
        String joiner = originUrl.contains("?") ? "&" : "?";
        return originUrl + joiner + "thumb=" + width;
    }

    /**
     * 计算个人信息完整度百分比
     */
    public int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while avatar and bio are trimmed first.
        // Example: nickname "Ann", no avatar, bio "hi" and 2 photos give 30 + 20 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // 每张照片占5分，最多6张=30分
        score += Math.min(photoCount, 6) * 5;
        // The nickname at 30, two fields at 20 plus six photos at 5 add up to at most 100.
        return Math.min(score, 100);
    }

    /**
     * 计算月均访问量
     */
    public String calculateMonthlyAverage(int totalVisits, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalVisits / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 多分支条件（格式化财富值显示（>=1000用k/m））
     */
    private static String formatWealthValue(long value) {
        // Zero and negatives print as "0". From 1000 on, one decimal with a k or m suffix, so 1500
        // gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // >=1千用'k'
            double k = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", k);
        } else {
            double m = value / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm", m);
        }
    }

    /**
     * 点赞数格式化显示
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000.0f);
        }
    }

    /**
     * 时间处理（格式化动态发布时间）
     */
    private static String getPostTimeText(long postTimestamp) {
        // Calendar fields in the default time zone decide the branch, not elapsed time. Another
        // year shows the full date, the same day of year shows the clock time, one day earlier
        // shows "yesterday", and anything else shows month-day. A post from the last day of the
        // previous year, viewed the next morning, takes the full-date branch.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar createCal = java.util.Calendar.getInstance();
        createCal.setTimeInMillis(postTimestamp);
        if (nowCal.get(java.util.Calendar.YEAR) != createCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(createCal.getTime());
        }
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR)
                - createCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(createCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(createCal.getTime());
    }

    /**
     * 多分支条件（获取VIP会员等级名称）
     */
    public String getVipLevelName(int vipLevel) {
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
     * 算法计算（计算优惠价格）
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is the percentage of the price kept, clamped to 0..100, and the division
        // truncates: 199 at 85 gives 16915 / 100 = 169.
        int rate = Math.max(0, Math.min(100, discountRate));
        return (originalPrice * rate) / 100;
    }

    /**
     * 手机号脱敏显示
     */
    protected String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        // Null and strings under 7 characters return unchanged. A 7-character input gets four
        // stars inserted with nothing hidden.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 多分支条件（消息内容摘要生成）
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 验证辅助（验证录音时长有效性）
     */
    protected boolean checkRecordDuration(long durationMs) {
        // 规则：有效录音时长为1-15秒
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * 辅助工具（判断钱包余额是否足够）
     */
    protected boolean isBalanceEnough(long balance, int cost, int count) {
        // Widening cost to long before multiplying keeps a large cost * count from wrapping.
        // Example: balance 500, cost 120, count 4 needs 480 and passes.
        long totalCost = (long) cost * count;
        return balance >= totalCost;
    }


}
