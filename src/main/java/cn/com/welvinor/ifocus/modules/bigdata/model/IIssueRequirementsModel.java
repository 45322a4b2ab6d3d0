/*
 * Declares the publish-requirement call and IdContainer, the data payload its listener receives on
 * success.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.JsonBean;
import cn.com.welvinor.ifocus.base.ModelListener;

import java.util.ArrayList;

public interface IIssueRequirementsModel extends IBaseModel {

  /**
   * 发布需求
   */
   void IssueRequirements(String cityName, String content, int firstIndustry, int queryNearBy,
      int secondIndustry, ArrayList<Integer> thirdIndustry, ModelListener<IdContainer,String> modelListener);


  /**
   * 容器类 发布需求接口中 Data包含的数据
   */
   class IdContainer implements JsonBean{
    /**
     * Both ids are long and stay 0 until set; the success payload carries the tribe id together
     * with the requirement id.
     */
    private long tribeId;
    private long requireId;

    public long getTribeId() {
      return tribeId;
    }

    public void setTribeId(long tribeId) {
      this.tribeId = tribeId;
    }

    public long getRequireId() {
      return requireId;
    }

    public void setRequireId(long requireId) {
      this.requireId = requireId;
    }
  }
}
