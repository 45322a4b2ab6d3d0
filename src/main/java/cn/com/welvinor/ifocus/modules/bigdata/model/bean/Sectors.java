package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

/**
 * 筛选条件的行业分类；ConditionScreeningActivity 只把它用作一个列表字段的元素类型，
 * 没有读写它的任何成员，所以这里没有成员
 */
public class Sectors {
}
