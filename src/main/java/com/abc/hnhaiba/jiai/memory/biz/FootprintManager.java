/*
 * Stateless helpers for profile, feed and chat display: phone masking and checking, age from a
 * birthday, hashtag extraction, share and image URL parameters, and short text for counts, wealth,
 * message types, VIP levels and post times. It also checks greet cooldown, system conversations,
 * voice length, level progress and paging. No method touches shared state or calls another. The
 * age, cooldown and post-time methods read the current clock, and the calendar ones also use the
 * default time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

public class FootprintManager {


    /**
     * 逻辑计算（格式化手机号脱敏展示）
     */
    protected String formatDisplayPhone(String phone) {
        // 规则：仅保留首3位与尾4位，中间用****替代
        if (phone == null) {
            return phone;
        }
        // Only strings of at least 7 characters are masked, keeping the first 3 and last 4:
        // "13812345678" gives "138****5678". Shorter ones come back as is.
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 时间处理（根据生日计算年龄）
     */
    public int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. A birthday whose month and day fall one day
        // after today's, 25 calendar years back, gives 25 - 1 = 24.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        // Starts from the difference in calendar years, then drops one if this year's birthday is
        // still ahead by month and day.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday still ahead, such as one later this year, would give -1 here and is raised to
        // 0.
        return Math.max(age, 0);
    }

    /**
     * 字符串解析（解析简介中的话题标签#tag）
     */
    private String[] parseHashTags(String bio) {
        if (bio == null || bio.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each find resumes after the last match, and group 1 drops the '#': "#run #run #a-b"
        // yields run, run and a.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(bio);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 多分支条件（性别代码转展示文本）
     */
    public String getGenderText(String genderCode) {
        // The literal is the receiver, so a null code fails both tests and gives "Unknown".
        // Lowercase "m" and "f" match as well.
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 拼接分享链接参数
     */
    public String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // An empty URL gives "", but a missing invite code returns the URL unchanged. Otherwise
        // "from=" plus the code is added after ? or &, with the code appended as given.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    /**
     * 生成图片缩略图URL
     */
    public static String buildThumbnailUrl(String fileKey, int width) {
        if (fileKey == null || fileKey.isEmpty() || width <= 0) {
            return fileKey;
        }
        // 拼接图床缩略图参数
        String separator = fileKey.contains("?") ? "&" : "?";
        // This adds a path-style directive as the query instead of a thumb= parameter: "k.jpg"
        // with 300 gives "k.jpg?imageView2/2/w/300".
        return fileKey + separator + "imageView2/2/w/" + width;
    }

    /**
     * 数据构建（构建本地通知内容）
     */
    public String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 29-character cap applies to the flattened
        // text. A 40-character message keeps 29 characters plus "...", 32 in all.
        String content = raw.replace("\n", " ").trim();
        if (content.length() > 29) {
            content = content.substring(0, 29) + "...";
        }
        return content;
    }

    /**
     * 数值转换（财富值格式化展示）
     */
    protected String formatWealthValue(long coins) {
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1_000_000) {
            // 根据阈值切换千/百万单位
            double k = coins / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", k);
        } else {
            double m = coins / 1_000_000.0;
            return String.format(java.util.Locale.US, "%.1fm", m);
        }
    }

    /**
     * 多分支条件（点赞数格式化显示）
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 判断打招呼冷却结束,上限10次
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int sendCount) {
        // The cap is checked first, so from 10 sends on the result is false whatever the time.
        // Below the cap, at least 60000 ms must have passed, and exactly one minute counts as
        // finished.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * 验证辅助（判断是否系统消息会话）
     */
    protected boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Matching is case-sensitive: only the prefix "official_" or the exact id "8888" count.
        return targetId.startsWith("official_") || "8888".equals(targetId);
    }

    /**
     * 辅助工具（计算月均访问量）
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 辅助工具（验证手机号正则：1[3-9]\\d{9}）
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches needs the whole string: 11 digits, starting with 1, then a digit from 3 to 9,
        // then nine more. Spaces, dashes or a country prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 多分支条件（消息类型标签文本化）
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
     * 时间处理（动态发布时间格式化展示）
     */
    private static String getPostTimeText(long postTimestamp) {
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar createCal = java.util.Calendar.getInstance();
        createCal.setTimeInMillis(postTimestamp);
        // Compares calendar fields in the default time zone. Another year gives the full date, the
        // same day of year gives the clock time, one day back gives "yesterday", and anything else
        // gives month-day.
        if (nowCal.get(java.util.Calendar.YEAR) != createCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(createCal.getTime());
        }
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - createCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(createCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(createCal.getTime());
        }
    }

    /**
     * 生成图片缩略图URL参数
     */
    private static String appendImageResizeParam(String baseUrl, int size) {
        if (baseUrl == null || baseUrl.isEmpty() || size <= 0) {
            return baseUrl;
        }
        String delimiter = baseUrl.contains("?") ? "&" : "?";
        // Same separator rule as the thumbnail builders, adding a resize parameter: "p.png" with
        // 120 gives "p.png?x-oss-process=image/resize,w_120".
        return baseUrl + delimiter + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 等级经验百分比计算
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // An empty or inverted range reports 100. Otherwise the share truncates to a whole percent
        // and is clamped to 0..100: exp 150 in 100..300 gives 50 * 100 / 200 = 25.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 多分支条件（获取VIP会员等级名称）
     */
    protected String getVipLevelName(int vipLevel) {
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
     * 校验辅助（语音录制时长合法性校验）
     */
    public static boolean isVoiceDurationValid(long seconds) {
        // Takes seconds rather than milliseconds, with 1 and 60 both inclusive.
        return seconds >= 1 && seconds <= 60;
    }

    /**
     * 业务流程（判断是否还有更多数据可加载）
     */
    public boolean hasMoreData(int currentCount, int total) {
        // A total of zero or below means nothing more to load, even when currentCount is 0.
        if (total <= 0) {
            return false;
        }
        return currentCount < total;
    }

}
