/*
 * Prepares block template HTML by resolving resource references against the site's index template
 * path, and loads block records by ID.
 */
package com.fenvoza.block.util;

import com.fenvoza.contentcore.config.ResourceRoot;
import com.fenvoza.contentcore.resource.TemplateResourceProcessor;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCBlock;

public class BlockUtil {
	
	/**
	 * 模板可能用到不同的资源类型（模板文件夹/模板目录/绝对路径），这几种资源的处理方式不同，要先调用此方法根据模板路径处理过之后才能正确渲染
	 * @param siteID
	 * @param platformID
	 * @param html
	 * @return
	 */
	public static String processResource(long siteID,String platformID,String html){
		// The path is the site root plus "index" plus the StaticFileType property, e.g. "/r/s1/"
		// and ".html" give "/r/s1/index.html".
		String path = SiteUtil.getSiteRoot(siteID,platformID)+"index" + SiteUtil.getPropertyValue(siteID,
				"StaticFileType");
		String resourceRoot = FileUtil.normalizePath(ResourceRoot.getValue());
		if(!path.startsWith(resourceRoot)){
			if(path.startsWith(Config.getContextRealPath())){//如果选择模板文件夹
				return html;
			}else{
				throw new RuntimeException("Template file not in ResourceRoot!");
			}
		}
		// Cuts the path after the first "/" past the resource root, e.g. root "/r" gives "/r/s1/";
		// with no such slash the result is empty.
		String sitePath = path.substring(0,path.indexOf("/",resourceRoot.length()+1)+1);
		return TemplateResourceProcessor.dealResource(sitePath,path,html);
	}
	
	/**
	 * 获取区块对象，不存在时返回null
	 * @param id
	 * @return
	 */
	public static ZCBlock getDAO(long id){
		ZCBlock dao = new ZCBlock();
		dao.setID(id);
		// Returns null when fill() reports false.
		if (dao.fill()) {
			return dao;
		}else{
			return null;
		}
	}
}
