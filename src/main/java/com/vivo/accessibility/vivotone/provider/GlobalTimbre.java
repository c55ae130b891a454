/*
 * A mutable record for one global-timbre configuration entry, filled through chained setters that
 * each assign one field and return this. GlobalTimbreContentProvider subclasses add these entries
 * in fillConfig, and the provider serializes them with Gson, which reads the package-private
 * fields by reflection. Each field name therefore becomes a JSON key that the calling side sees,
 * so renaming a field changes the output. A field that is never set keeps the Java default (0,
 * false or null), except isSupportGlobalTimbre, which starts at -1.
 */
package com.vivo.accessibility.vivotone.provider;

import app.util.LogUtil2;

import androidx.annotation.Keep;

@Keep
public class GlobalTimbre {
    // 是否支持配置全局音色，-1为未设置，1支持，0不支持
    int isSupportGlobalTimbre = -1;
    int scenarioOrder;
    // 场景音效tab标题的title
    int scenarioMainTitle;
    // 场景音效tab标题的副title
    int scenarioSubTitle;
    // 场景音效tab页面标题的副title
    int scenarioSndSubTitle;
    String scenarioOldTimbre;
    // 是否存在多角色，false为不存在多角色
    boolean isExistMultipleRoles;
    // 音效-voicerole列表
    String recommendOfficialTimbreList;
    boolean isCanSwitchByStart;
    int sndPageSndItemTitle;
    int sndPageMainTitle;
    int sndPageSubTitle;
    int sndPageOpenPromptMsg;
    int sndPageClosePromptMsg;
    // GlobalTimbre设置的具体音色id
    String defaultOfficialTimbreId;
    int selectedPlayText;

    String supportTimbreFuncList;

    // 是否显示场景音效的tab
    boolean isShowScenarioTimbre;

    /**
     * Every setter returns this so a whole entry can be built in one chained expression, and none
     * of them validates its argument.
     */
    public GlobalTimbre setDefaultOfficialTimbreId(String defaultOfficialTimbreId) {
        this.defaultOfficialTimbreId = defaultOfficialTimbreId;
        return this;
    }

    public GlobalTimbre setIsCanSwitchByStart(boolean isCanSwitchByStart) {
        this.isCanSwitchByStart = isCanSwitchByStart;
        return this;
    }

    public GlobalTimbre setIsExistMultipleRoles(boolean isExistMultipleRoles) {
        this.isExistMultipleRoles = isExistMultipleRoles;
        return this;
    }

    public GlobalTimbre setIsShowScenarioTimbre(boolean isShowScenarioTimbre) {
        this.isShowScenarioTimbre = isShowScenarioTimbre;
        return this;
    }

    public GlobalTimbre setIsSupportGlobalTimbre(boolean isSupportGlobalTimbre) {
        // The boolean is stored as an int, so once this setter runs the JSON carries 1 or 0; the
        // -1 default survives only if it is never called.
        this.isSupportGlobalTimbre = isSupportGlobalTimbre ? 1 : 0;
        // The log shows scenarioOrder as it stands at this moment in the chain: calling
        // setScenarioOrder(3) first logs 3, while calling it after this setter logs 0.
        LogUtil2.logInfo("SettingsFragment", "scenarioOrder = " + scenarioOrder + " " +
                " isSupportGlobalTimbre = " + isSupportGlobalTimbre);
        return this;
    }

    public GlobalTimbre setRecommendOfficialTimbreList(String recommendOfficialTimbreList) {
        this.recommendOfficialTimbreList = recommendOfficialTimbreList;
        return this;
    }

    public GlobalTimbre setScenarioMainTitle(int scenarioMainTitle) {
        this.scenarioMainTitle = scenarioMainTitle;
        return this;
    }

    public GlobalTimbre setScenarioOldTimbre(String scenarioOldTimbre) {
        this.scenarioOldTimbre = scenarioOldTimbre;
        return this;
    }

    public GlobalTimbre setScenarioOrder(int scenarioOrder) {
        this.scenarioOrder = scenarioOrder;
        return this;
    }

    public GlobalTimbre setScenarioSndSubTitle(int scenarioSndSubTitle) {
        this.scenarioSndSubTitle = scenarioSndSubTitle;
        return this;
    }

    public GlobalTimbre setScenarioSubTitle(int scenarioSubTitle) {
        this.scenarioSubTitle = scenarioSubTitle;
        return this;
    }

    public GlobalTimbre setSelectedPlayText(int selectedPlayText) {
        this.selectedPlayText = selectedPlayText;
        return this;
    }

    public GlobalTimbre setSndPageClosePromptMsg(int sndPageClosePromptMsg) {
        this.sndPageClosePromptMsg = sndPageClosePromptMsg;
        return this;
    }

    public GlobalTimbre setSndPageMainTitle(int sndPageMainTitle) {
        this.sndPageMainTitle = sndPageMainTitle;
        return this;
    }

    public GlobalTimbre setSndPageOpenPromptMsg(int sndPageOpenPromptMsg) {
        this.sndPageOpenPromptMsg = sndPageOpenPromptMsg;
        return this;
    }

    public GlobalTimbre setSndPageSndItemTitle(int sndPageSndItemTitle) {
        this.sndPageSndItemTitle = sndPageSndItemTitle;
        return this;
    }

    public GlobalTimbre setSndPageSubTitle(int sndPageSubTitle) {
        this.sndPageSubTitle = sndPageSubTitle;
        return this;
    }

    public GlobalTimbre setSupportTimbreFuncList(String supportTimbreFuncList) {
        this.supportTimbreFuncList = supportTimbreFuncList;
        return this;
    }
}
