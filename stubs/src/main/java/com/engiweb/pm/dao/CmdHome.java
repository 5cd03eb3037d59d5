package com.engiweb.pm.dao;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;

/**
 * Stand-in for the engiweb framework's CmdHome: the DAO of an application, handing on to Hibernate 5.6.
 * One SessionFactory is built once from the hibernate.cfg.xml on the classpath.
 */
public class CmdHome {

	private static SessionFactory factory;

	private final ILogger logger;
	private Session session;
	private Transaction transaction;

	public CmdHome(String application, ILogger logger) {
		this.logger = logger;
		synchronized (CmdHome.class) {
			if (factory == null) {
				factory = new Configuration().configure().buildSessionFactory();
			}
		}
	}

	/**
	 * Opens a session and its transaction.
	 * @param schema the database schema to work on, null or empty for the default one
	 */
	public void openTransaction(String schema) {
		session = factory.openSession();
		transaction = session.beginTransaction();
		if (schema != null && !schema.isEmpty()) {
			session.doWork(connection -> connection.setSchema(schema));
		}
	}

	/**
	 * @return the stored beans of the example's class whose set properties, the identifier included, equal the example's
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public <T extends Bean> List<T> findByCriteria(T example) {
		Criteria criteria = session.createCriteria(example.getClass()).add(Example.create(example));
		Serializable id = (Serializable) factory.getPersistenceUnitUtil().getIdentifier(example);
		if (id != null) {
			criteria.add(Restrictions.idEq(id));
		}
		return criteria.list();
	}

	public Bean saveORupdate(Bean bean) {
		session.saveOrUpdate(bean);
		return bean;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Commits, or rolls back, the open transaction and closes its session.
	 */
	public void closeTransaction(boolean commit) {
		try {
			if (commit) {
				transaction.commit();
			} else {
				transaction.rollback();
			}
		} finally {
			close();
		}
	}

	/**
	 * Rolls back whatever is open; with nothing open it does nothing.
	 * @param close whether the session is closed too
	 */
	public void rollback(boolean close) {
		if (transaction != null && transaction.isActive()) {
			logger.debug("Rolling back the open transaction");
			transaction.rollback();
		}
		if (close) {
			close();
		}
	}

	private void close() {
		if (session != null) {
			session.close();
		}
		session = null;
		transaction = null;
	}
}
