// Stand-in for the host platform: its start, which loads the plug-in, and the dispatcher of its calls.
package com.fenvoza.host;

import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.FixedCodeType;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCResourceRela;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZDBranch;
import com.fenvoza.schema.ZDCode;
import com.fenvoza.schema.ZDPrivilege;
import com.fenvoza.staticize.tag.AbstractTag;
import com.fenvoza.staticize.tag.ZConfigTag;
import com.fenvoza.staticize.tag.ZListTag;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Host {
	private static final List<Class<?>> UI_CLASSES = new ArrayList<Class<?>>();
	private static AbstractPlugin plugin;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : null);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				System.out.println(call(line));
			}
		}
	}

	/** Creates the tables, loads the SQL file if named, reads the descriptor, registers its items and starts the plug-in. */
	public static synchronized AbstractPlugin start(String sqlFile) throws Exception {
		if (plugin != null) {
			return plugin;
		}
		for (DAO<?> dao : new DAO<?>[] { new ZCSite(), new ZCCatalog(), new ZCContent(), new ZDPrivilege(), new ZDBranch(),
				new ZDCode(), new ZCResourceRela() }) {
			DB.createTable(dao);
		}
		DB.runScript("create table if not exists ZDUser (UserName varchar primary key, BranchInnerCode varchar);\n"
				+ "create table if not exists ZDUserRole (UserName varchar, RoleCode varchar, primary key (UserName, RoleCode))");
		Element root;
		try (InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.xml")) {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		for (Element e : children(root, "table")) {
			DB.createTable((DAO<?>) create(e));
		}
		if (sqlFile != null) {
			DB.runScript(FileUtil.readText(sqlFile));
		}
		AbstractExtendService.register(PublishPlatformService.class.getName(), new PCPlatform());
		ArticleType article = new ArticleType();
		AbstractExtendService.register(IContentType.class.getName(), article);
		AbstractExtendService.register(ICatalogType.class.getName(), article);
		AbstractExtendService.register(FixedCodeType.class.getName(), new YesOrNo());
		AbstractExtendService.register(AbstractTag.class.getName(), new ZListTag());
		AbstractExtendService.register(AbstractTag.class.getName(), new ZConfigTag());
		for (Element e : children(root, "service")) {
			Class.forName(e.getAttribute("class")).asSubclass(AbstractExtendService.class);
		}
		for (Element e : children(root, "item")) {
			AbstractExtendService.register(e.getAttribute("point"), create(e));
		}
		UI_CLASSES.add(HostUI.class);
		for (Element e : children(root, "ui")) {
			UI_CLASSES.add(Class.forName(e.getAttribute("class")));
		}
		AbstractPlugin p = (AbstractPlugin) create(root);
		p.start();
		plugin = p;
		return p;
	}

	private static List<Element> children(Element root, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static Object create(Element e) throws ReflectiveOperationException {
		return Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance();
	}

	/** Serves one line, "Alias.method Name=Value …" or "API.<method ID> Name=Value …", answering one JSON line. */
	public static String call(String line) {
		Mapx<String, Object> params = new Mapx<String, Object>();
		Matcher m = Pattern.compile("(\\S+?)=(\"[^\"]*\"|'[^']*'|\\S*)").matcher(line);
		String target = line.trim().split("\\s+")[0];
		try {
			while (m.find()) {
				String v = m.group(2);
				v = v.matches("([\"']).*\\1") ? v.substring(1, v.length() - 1) : v;
				params.put(m.group(1), "Data".equals(m.group(1)) && v.startsWith("{") ? JSON.parse(v) : v);
			}
		} catch (IllegalArgumentException e) {
			return JSON.toJSONString(error(new Mapx<String, Object>(), e));
		}
		return JSON.toJSONString(invoke(target, params));
	}

	/** Runs a call as the current user and returns its response. */
	public static Mapx<String, Object> invoke(String target, Mapx<String, Object> params) {
		Current.init(params);
		Mapx<String, Object> response = Current.getResponse();
		try {
			return run(target, params, response);
		} catch (InvocationTargetException e) {
			return error(response, e.getCause());
		} catch (Exception e) {
			return error(response, e);
		}
	}

	/** Runs a UI or API method within the current request. */
	static Mapx<String, Object> run(String target, Mapx<String, Object> params, Mapx<String, Object> response) throws Exception {
		int dot = target.indexOf('.');
		String alias = dot < 0 ? target : target.substring(0, dot), method = target.substring(dot + 1);
		if ("API".equals(alias)) {
			AbstractAPIMethod api = AbstractExtendService.find(AbstractAPIMethod.class.getName(), method);
			if (api == null) {
				throw new IllegalArgumentException("Unknown API method " + method);
			}
			APIResponse r = new APIResponse();
			api.execute(new APIRequest(params), r);
			return r.toMapx();
		}
		for (Class<?> c : UI_CLASSES) {
			if (dot > 0 && alias.equals(c.getAnnotation(Alias.class).value())) {
				return invoke(c, method, response);
			}
		}
		throw new IllegalArgumentException("Unknown alias " + alias);
	}

	private static Mapx<String, Object> invoke(Class<?> c, String name, Mapx<String, Object> response) throws Exception {
		for (Method method : c.getMethods()) {
			Priv priv = method.getAnnotation(Priv.class);
			if (!method.getName().equals(name) || priv == null) {
				continue;
			}
			if (!allowed(priv.value())) {
				return error(response, new SecurityException("No privilege for " + c.getSimpleName() + "." + name));
			}
			Object[] args = new Object[method.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				args[i] = method.getParameterTypes()[i].getDeclaredConstructor().newInstance();
			}
			Object result = method.invoke(c.getDeclaredConstructor().newInstance(), args);
			if (result instanceof DataTable) {
				response.put("Data", result);
			}
			for (Object a : args) {
				((DataListAction) a).answer(response);
			}
			return response;
		}
		throw new NoSuchMethodException("Unknown method " + c.getAnnotation(Alias.class).value() + "." + name);
	}

	private static boolean allowed(String priv) {
		if (priv.isEmpty()) {
			return User.isLogin();
		}
		for (String p : priv.split("\\|\\|")) {
			if (PrivCheck.check(p)) {
				return true;
			}
		}
		return false;
	}

	private static Mapx<String, Object> error(Mapx<String, Object> response, Throwable t) {
		response.clear();
		response.put("_Status", 0);
		response.put("_Message", t.getClass().getSimpleName() + ": " + t.getMessage());
		return response;
	}
}
